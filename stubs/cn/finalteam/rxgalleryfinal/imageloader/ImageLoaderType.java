// Stand-in for RxGalleryFinal's ImageLoaderType: which image library the gallery would draw thumbnails with.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
