package com.mivorio.dev623844.app667456;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
	@Override
	public final void a(GlideBuilder builder) 
	{
		// Decode images as ARGB_8888, which keeps full colour quality at the cost of more memory.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
