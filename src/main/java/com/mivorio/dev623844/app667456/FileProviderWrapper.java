/*
 * Adds nothing to the support FileProvider; all behaviour is inherited.
 */
package com.mivorio.dev623844.app667456;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
