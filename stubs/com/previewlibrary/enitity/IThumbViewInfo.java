// Stand-in for previewlibrary's IThumbViewInfo: a picture the preview shows, by its URL.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
