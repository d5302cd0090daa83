// Stand-in for the components library's container; kind 6 also reads a font info's style.
package locator;

import fonts.FontInfo;

import typeface.Scorer;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator implements Scorer {
    public final Map<Class<?>, Object> services = new HashMap<>();

    public ServiceLocator(int kind, Object owner) {
    }

    public Object lookup(Class<?> type) {
        return this.services.get(type);
    }

    @Override
    public boolean isItalic(Object font) {
        return ((FontInfo) font).italic;
    }

    @Override
    public int getWeight(Object font) {
        return ((FontInfo) font).weight;
    }
}
