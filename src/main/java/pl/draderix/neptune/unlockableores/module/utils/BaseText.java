/*
 * Abstract contract for adding and stripping colour codes in text, implemented per server version.
 */
package pl.draderix.neptune.unlockableores.module.utils;

public abstract class BaseText {

    public abstract String setColour(String message);
    public abstract String removeColour(String message);

}
