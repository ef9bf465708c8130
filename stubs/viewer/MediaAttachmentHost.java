package viewer;

import images.ImageManager;

/** Stand-in for the attachments library's viewer page (outside code): told when the image loader is there and when to let go. */
public interface MediaAttachmentHost {
    void onImageManagerAvailable(ImageManager imageManager);

    void release();
}
