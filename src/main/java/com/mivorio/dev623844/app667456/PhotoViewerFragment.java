/*
 * Shows one photo page from its arguments and lets the gallery switch its caption. newInstance
 * packs the path, title, caption and caption flag into the arguments, and onCreateView reads them
 * back each time it builds a view. setCaptionVisible rewrites the flag before touching the view.
 * The arguments are saved and restored with the fragment, so a page rebuilt later, after paging
 * away or recreating the activity, starts with the last state set.
 */
package com.mivorio.dev623844.app667456;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo screen: the photo, its title and its caption. The arguments hold the
 * caption state, so it is saved with the fragment.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, AdHelper adHelper) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);

        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/" + args.getString(PATH))).into(photo);
        // Long-pressing the photo opens the hosting activity's context menu.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        TextView caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(CAPTION));
        caption.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    /** Shows or hides the caption, fading it when animate is set; kept for a view made later. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored first so a view made later shows the new state; this needs a fragment made by
        // newInstance, or there are no arguments to write to.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);

        // No view exists before onCreateView or after onDestroyView; in that case only the stored
        // flag changes.
        View caption = getView() == null ? null : getView().findViewById(R.id.caption);
        if (caption != null) {
            if (animate) {
                caption.startAnimation(AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
