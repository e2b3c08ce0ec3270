// Stand-in for DialogV2's global dialog settings: the app sets these once at start; the stand-in dialogs
// keep the platform look and only store them.
package com.kongzue.dialog.v2;

public class DialogSettings {

    /** Blurred dialog background. */
    public static boolean use_blur = false;
    /** Dialog style (the app sets 2, the iOS-like style). */
    public static int style = 0;
    /** Theme of tip dialogs (the app sets 1, dark). */
    public static int tip_theme = 0;
    /** Theme of other dialogs (the app sets 0, light). */
    public static int dialog_theme = 0;
}
