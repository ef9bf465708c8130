package host;

import images.ImageManager;

/** Stand-in for the attachments library's image loader holder (outside code). */
public interface ImageManagerHost {
    ImageManager getImageManager();
}
