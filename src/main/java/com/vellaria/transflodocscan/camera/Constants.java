package com.vellaria.transflodocscan.camera;

/**
 * Values of the camera settings: which camera faces where, the flash modes (the capture screen
 * turns the flash on with FLASH_TORCH and off with FLASH_OFF) and the preview shape used until the
 * camera reports its own.
 */
interface Constants {

    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);

    int FACING_BACK = 0;
    int FACING_FRONT = 1;

    int FLASH_OFF = 0;
    int FLASH_ON = 1;
    int FLASH_TORCH = 2;
    int FLASH_AUTO = 3;
    int FLASH_RED_EYE = 4;
}
