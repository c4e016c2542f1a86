/*
 * Runs photo file work off the main thread: saving captured bytes, caching signatures, rotating,
 * cropping, enhancing, and a combined step that rotates a photo, grades its sharpness and finds
 * the document frame. Each public method wraps a blocking call in Observable.fromCallable, runs it
 * on the RxJava io scheduler, and delivers the result or error on the injected mainScheduler
 * through the given listeners. New files come from a FileManager built in the constructor, and
 * image operations go to the injected PhotoScan. Width, height and orientation come from
 * FileSystem EXIF data.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.image;

import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.Code;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ImageFocus;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ImageModel extends BaseModel {
    private final static String TAG = ImageModel.class.getSimpleName();
    private final static long MP_5 = 5000000;
    private final static long MP_10 = 10000000;
    /**
     * Grades stored in OutputImage; compare them by constant, since numeric order does not follow
     * rank (LOWEST is 1, LOW is 0).
     */
    public final static int QUALITY_LOW = 0;
    public final static int QUALITY_LOWEST = 1;
    public final static int QUALITY_GOOD = 2;
    /**
     * Every success or error callback is delivered on this scheduler.
     */
    @Inject Scheduler mainScheduler;
    @Inject PhotoScan photoScan;
    @Inject FileSystem fileSystem;

    private FileManager fileManager;

    /**
     * Injection must run before anything else, because mainScheduler, photoScan and fileSystem
     * stay null until ComponentProvider fills them.
     */
    public ImageModel() {
        // Initialize dagger dependencies
        ComponentProvider.getInstance().getAppComponent().inject(this);

        fileManager = new FileManager();
    }

    public void init() {
        // Create the photo dir
        fileManager.createPhotoDir();
    }

    /**
     * The name gets a current-millis prefix, so saving "bol" at millis 1000 writes 1000_bol.JPG
     * and repeated saves under one name land in different files; failures are logged under
     * Code.IMAGE_SAVE.
     */
    public void save(String name, byte[] data, SuccessListener<File> successListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            final File photoFile = fileManager.newFile(fileManager.getDirFiles(), System.currentTimeMillis() + "_" + name + ".JPG");
            // Save photo
            fileManager.copyData(photoFile, data);
            return photoFile;
        }).subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        file -> successListener.onSuccess(file),
                        error -> logError(error, errorListener, Code.IMAGE_SAVE));
    }

    /**
     * Unlike save, the file name is the given name alone, so repeated calls with one name target
     * the same path in the cached directory.
     */
    public void cacheSignature(String name, byte[] data, SuccessListener<File> successListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            final File photoFile = fileManager.newFile(fileManager.getDirCached(), name + ".JPG");
            // Save photo
            fileManager.copyData(photoFile, data);
            return photoFile;
        }).subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        file -> successListener.onSuccess(file),
                        error -> logError(error, errorListener, Code.IMAGE_SAVE));
    }

    /**
     * Runs the private rotate on the io scheduler and passes the new rotated file to the listener;
     * failures are logged under Code.IMAGE_ROTATE.
     */
    public void rotate(File file, int rotation, SuccessListener<File> successListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> rotate(file, rotation))
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        r -> successListener.onSuccess(r),
                        error -> logError(error, errorListener, Code.IMAGE_ROTATE));
    }

    /**
     * Errors here go straight to errorListener as an Exception instead of through logError.
     */
    public void rotateCheckDetectFrame(File file, final ImageFocus imageFocus, SuccessListener<OutputImage> successListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            // EXIF orientation, or 0 when there is no EXIF data, in which case the file is used
            // without rotating.
            int orientation = getOrientation(file.getAbsolutePath());
            File targetFile;
            // Rotate photo if needed
            if(orientation != 0)
                targetFile = rotate(file, orientation);
            else
                targetFile = file;

            // Get image resolution using exif information
            float imageResolution = getImageResolution(file);

            // Detect focus(sharpness)
            int sharpness = photoScan.getQuality(targetFile.getAbsolutePath());

            // Set default
            int badSharpness = imageFocus.lowQualityBadSharpness, goodSharpness = imageFocus.lowQualityGoodSharpness;
            // Sharpness depends on resolution's value
            if (imageResolution > imageFocus.maxMP) {
                goodSharpness = imageFocus.highQualityGoodSharpness;
                badSharpness = imageFocus.highQualityBadSharpness;
            }

            // Check if its high quality, medium quality or low quality
            int quality;
            // Both tests are strict: with good 100 and bad 50, sharpness 100 or 51 gives
            // QUALITY_LOW and 50 gives QUALITY_LOWEST.
            if (sharpness > goodSharpness)
                quality = QUALITY_GOOD;
            else if (sharpness > badSharpness)
                quality = QUALITY_LOW;
            else
                quality = QUALITY_LOWEST;

            System.out.println(TAG + "-good: " + goodSharpness);
            System.out.println(TAG + "-bad: " + badSharpness);
            System.out.println(TAG + "-sharpness: " + sharpness);

            // Detect frame
            float[] pts = photoScan.detectFrame(targetFile.getAbsolutePath());

            // Quality, frame points and the possibly rotated file go back together so the caller
            // can crop the same file the points were found on.
            return new OutputImage(quality, pts, targetFile);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        r -> successListener.onSuccess(r),
                        error -> errorListener.onError((Exception) error));
    }
    /**
     * Writes to a new timestamped file such as 1000_rotated_90.JPG and hands PhotoScan the negated
     * angle (-90 for 90); any exception propagates to the Observable's error path.
     */
    private File rotate(File src, int rotation) throws Exception {
        File dst = fileManager.newFile(fileManager.getDirFiles(), System.currentTimeMillis() + "_rotated_" + rotation + ".JPG");
        // Rotation is passed negated to photoScan
        photoScan.rotate(src.getAbsolutePath(), dst.getAbsolutePath(), rotation * -1);
        return dst;
    }
    /**
     * The points go to PhotoScan unchanged, so they must be in the form PhotoScan expects, such as
     * the points returned in OutputImage.
     */
    public void crop(File file, float[] pts, SuccessListener<File> successListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            final File dst = fileManager.newFile(fileManager.getDirFiles(), System.currentTimeMillis() + "_cropped.JPG");
            // Crop file on photoScan lib
            photoScan.crop(file.getAbsolutePath(), dst.getAbsolutePath(), pts);
            return dst;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        r -> successListener.onSuccess(r),
                        error -> logError(error, errorListener, Code.IMAGE_CROP));
    }
    /**
     * Builds one output file per input, in input order, each in fileManager.getDirectory(); the
     * filter is chosen per file by detectFilter, and an empty input list gives an empty result.
     */
    public void enhance(List<ImageModel.DocumentFile> fileTobeEnhanced, int pattern, int saturation, float minSize, float maxSize, SuccessListener<List<ImageModel.DocumentFile>> simpleSuccessListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            List<ImageModel.DocumentFile> fileList = new ArrayList<>();

            // Enhance files
            for (ImageModel.DocumentFile f : fileTobeEnhanced) {
                // The output keeps the input's type string, but its color is left at the default
                // 0.
                final ImageModel.DocumentFile enhancedFile =  new ImageModel.DocumentFile(fileManager.getDirectory(), System.currentTimeMillis() + "_enhanced_" + ".JPG", f.getType());
                if(!enhancedFile.exists()) enhancedFile.createNewFile();

                // Enhance file on photoScan lib
                photoScan.enhance(f.getAbsolutePath(), enhancedFile.getAbsolutePath(), detectFilter(pattern, f, minSize, maxSize), saturation);

                fileList.add(enhancedFile);
            }

            return fileList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        r -> simpleSuccessListener.onSuccess(r),
                        error -> logError(error, errorListener, Code.IMAGE_LIST_ENHANCE));
    }
    /**
     * With no enhancedImage, a new timestamped file is created; the pattern is passed through
     * without auto-detection, unlike the list version.
     */
    public void enhance(File file, File enhancedImage, int pattern, int saturation, SuccessListener<File> successListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            // Reuse the given file, or create a new one
            File enhancedFile;
            if (enhancedImage == null) {
                enhancedFile = fileManager.newFile(fileManager.getDirFiles(), System.currentTimeMillis() + "_enhance.JPG");
                if(!enhancedFile.exists()) enhancedFile.createNewFile();
            } else
                enhancedFile = enhancedImage;

            // Filter 3 keeps the original image as a plain copy
            if (3 == pattern) {
                fileManager.copyFile(file, enhancedFile);
            } else {
                // Enhance file on photoScan lib
                photoScan.enhance(file.getAbsolutePath(), enhancedFile.getAbsolutePath(), pattern, saturation);
            }

            return enhancedFile;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        r -> successListener.onSuccess(r),
                        error -> logError(error, errorListener, Code.IMAGES_ENHANCE));
    }
    // Patterns 0..3 are used as given, anything else is auto detected
    public int detectFilter(int pattern, File f, float minSize, float maxSize) {
        // For example, pattern 2 returns 2, while -1 or 4 falls through to auto-detection.
        if (pattern > -1 && pattern < 4)
            return pattern;
        else
            return autoDetect(f, minSize, maxSize);// Auto detect
    }
    /**
     * With minSize 2 and maxSize 8, an 8 MP image gives filter 1, 5 MP gives 2 and 1.5 MP gives 3;
     * a file without EXIF counts as 0 MP and gets 3 unless minSize is 0 or below.
     */
    private int autoDetect(File f, float minSize, float maxSize) {
        // Get image resolution using exif information
        float imageResolution = getImageResolution(f);

        System.out.println(TAG + "-cropped resolution: " + imageResolution);
        System.out.println(TAG + "-maxMP: " + maxSize);
        System.out.println(TAG + "-minMP: " + minSize);

        // Filter Depends on image resolution
        if (imageResolution >= maxSize)
            return 1;
        else if (imageResolution >= minSize)
            return 2;
        else
            return 3;
    }
    /**
     * Width times height divided by one million; for example, 4000 x 3000 gives 12.0, and missing
     * EXIF data gives 0.
     */
    private float getImageResolution(File f) {
        FileSystem.ExifData exifData = fileSystem.getExifData(f.getAbsolutePath());
        if (exifData != null) System.out.println(TAG + "-image w x d: " + exifData.width + " x " + exifData.height);
        float imageResolution = exifData == null ? 0 : exifData.width * exifData.height;
        return imageResolution / 1000000;
    }
    private int getOrientation(String path) {
        FileSystem.ExifData exifData = fileSystem.getExifData(path);
        return exifData == null ? 0 : exifData.orientation;
    }
    /**
     * Result of rotateCheckDetectFrame; fields are final, but the pts array is returned as the
     * same reference.
     */
    public final static class OutputImage {
        final int quality;
        final float[] pts;
        final File file;

        public OutputImage(int quality, float[] pts, File file) {
            this.quality = quality;
            this.pts = pts;
            this.file = file;
        }

        public int getQuality() {
            return quality;
        }

        public float[] getPts() {
            return pts;
        }

        public File getFile() {
            return file;
        }
    }

    /**
     * A File that also carries a type string and a color; color stays 0 unless the three-argument
     * pathname constructor is used.
     */
    public final static class DocumentFile extends File {
        private String type;
        private int color;

        public DocumentFile(String pathname, String type, int color) {
            super(pathname);
            this.type = type;
            this.color = color;
        }

        public DocumentFile(String pathname, String type) {
            super(pathname);
            this.type = type;
        }

        public DocumentFile(File parent, String child, String type) {
            super(parent, child);
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public int getColor() {
            return color;
        }
    }
}
