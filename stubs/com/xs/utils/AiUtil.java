// Stand-in for the cloud speech evaluation SDK (a scoring service that no served package offers): the folder its recordings go to.
package com.xs.utils;

import android.content.Context;

import java.io.File;

public class AiUtil {
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }
}
