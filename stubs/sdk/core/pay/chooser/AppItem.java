// Stand-in for the core pay SDK: one app offered in the chooser.
package sdk.core.pay.chooser;

import android.graphics.drawable.Drawable;

public class AppItem {
    private String packageName;
    private String className;
    private Drawable icon;
    private CharSequence label;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }
}
