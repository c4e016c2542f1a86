package com.vellaria.transflonowplus.util;

/**
 * Herramientas para convertir las fotografías.
 */
public class PhotoUtils {

    /**
     * Obtiene el ángulo de rotación de una fotografía.
     *
     * @param rotate Número de giros de 90 grados.
     * @return El resultado en ángulos.
     */
    public static int getAngle(int rotate) {
        // Any count outside 1 to 3 gives 0, so 4 or 5 turns give 0, not 0 or 90.
        switch(rotate) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }


}
