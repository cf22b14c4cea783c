package com.alvotia.danman.ui.view.BigImageView;

/**
 * Image for SubsamplingScaleImageView: a remote URL or a local file path.
 */
public final class ImageSource {

    final String uri;

    private ImageSource(String uri) {
        this.uri = uri;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(uri);
    }
}
