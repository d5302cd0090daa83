// Stand-in for CameraX's camera characteristics compat wrapper.
package cameracompat;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsWrapper {
    private final CameraCharacteristics characteristics;

    public CharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * This stub reads through on every call, whereas CameraX's compat wrapper caches fetched
     * values for most keys.
     */
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
