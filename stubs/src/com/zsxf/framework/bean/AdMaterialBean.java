// Stand-in for the private backend client library (com.zsxf.framework): an ad material entry.
// The app only names the type (an unused banner list), so it carries no fields.
package com.zsxf.framework.bean;

public class AdMaterialBean {
}
