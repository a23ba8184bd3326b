package flc.ast.bean;

import stark.common.basic.bean.SelBean;

/**
 * An installed app in the app manager's list, by its package name.
 */
public class ApkBean extends SelBean {
    public String pkgName;
}
