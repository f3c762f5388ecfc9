package org.devio.takephoto.app;

import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Stand-in for the TakePhoto library's TakePhoto interface (the library is served by no
 * registry): only the member the app calls.
 */
public interface TakePhoto {

    void setTakePhotoOptions(TakePhotoOptions options);
}
