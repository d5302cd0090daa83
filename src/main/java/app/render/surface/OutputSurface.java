/*
 * Immutable value holding an EGL surface together with its width and height. equals and hashCode
 * combine all three fields. A null surface is rejected in the constructor, so equals, hashCode and
 * toString can dereference it.
 */
package app.render.surface;

import android.opengl.EGLSurface;

import unnamed.StringFormats;

public final class OutputSurface {
    public final EGLSurface eglSurface;
    public final int height;
    public final int width;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        if (eglSurface == null) {
            throw new NullPointerException("Null eglSurface");
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof OutputSurface) {
            OutputSurface other = (OutputSurface)object;
            if (!this.eglSurface.equals(other.eglSurface)) return false;
            if (this.width != other.width) return false;
            if (this.height != other.height) return false;
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The surface hash is XORed with 0xF4243 (1000003), multiplied by 1000003, XORed with
        // width, multiplied again and XORed with height, so every field affects the result.
        return ((this.eglSurface.hashCode() ^ 0xF4243) * 1000003 ^ this.width) * 1000003 ^ this.height;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("OutputSurface{eglSurface=");
        stringBuilder.append(this.eglSurface);
        stringBuilder.append(", width=");
        stringBuilder.append(this.width);
        stringBuilder.append(", height=");
        return StringFormats.appendAndBuild(stringBuilder, this.height, "}");
    }
}
