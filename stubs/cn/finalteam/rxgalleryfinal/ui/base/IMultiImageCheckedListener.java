// Stand-in for RxGalleryFinal's IMultiImageCheckedListener: told when a picture is (un)checked or the limit is hit.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IMultiImageCheckedListener {
    void selectedImg(Object t, boolean isChecked);

    void selectedImgMax(Object t, boolean isChecked, int maxSize);
}
