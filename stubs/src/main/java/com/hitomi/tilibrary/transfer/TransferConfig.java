// Stand-in for Transferee (com.hitomi.tilibrary, not served by the registry; this app uses a fork with
// setImageLoaderCP): what the image viewer shows: the source URLs, the page to open, placeholders, the loader, and
// the RecyclerView whose item images (by view id) serve as thumbnails while the large images load.
package com.hitomi.tilibrary.transfer;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {

    ImageLoader imageLoader;
    int nowThumbnailIndex;
    int missPlaceHolder;
    int errorPlaceHolder;
    List<String> sourceUrlList = new ArrayList<>();
    RecyclerView recyclerView;
    int imageId;

    private TransferConfig() {
    }

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {

        private final TransferConfig config = new TransferConfig();

        public Builder setImageLoaderCP(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setNowThumbnailIndex(int nowThumbnailIndex) {
            config.nowThumbnailIndex = nowThumbnailIndex;
            return this;
        }

        public Builder setMissPlaceHolder(int missPlaceHolder) {
            config.missPlaceHolder = missPlaceHolder;
            return this;
        }

        public Builder setErrorPlaceHolder(int errorPlaceHolder) {
            config.errorPlaceHolder = errorPlaceHolder;
            return this;
        }

        public Builder setSourceUrlList(List<String> sourceUrlList) {
            config.sourceUrlList = sourceUrlList != null ? new ArrayList<>(sourceUrlList) : new ArrayList<>();
            return this;
        }

        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            return config;
        }
    }
}
