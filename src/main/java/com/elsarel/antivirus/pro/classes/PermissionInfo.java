package com.elsarel.antivirus.pro.classes;

/** One permission of an app as its details screen lists it. */
public class PermissionInfo {

    private String name;
    private String description;
    /** Drawable resource of the row; dangerous permissions get the red one. */
    private int background;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
