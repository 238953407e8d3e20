/*
 * Plain data holder for one selectable display entry: an image reference, a name, a price kept as
 * text, a slot number and a selection flag, each with a getter and setter.
 */
package com.tallanor.bcomm.icec;

public class IceAisplayBean {
   String img;
   boolean isCheak; //是否选中
   String name;
   String prcie;
   int slot;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isCheak() {
        return isCheak;
    }

    public void setCheak(boolean cheak) {
        isCheak = cheak;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrcie() {
        return prcie;
    }

    public void setPrcie(String prcie) {
        this.prcie = prcie;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
