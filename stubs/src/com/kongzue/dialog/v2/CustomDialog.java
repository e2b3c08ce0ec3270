// Stand-in for DialogV2's CustomDialog: the app only declares fields of this type and never builds one.
package com.kongzue.dialog.v2;

public class CustomDialog {
}
