/*
 * Plain mutable holder for an id array, a level, a name, an enabled flag and a DrmAgent type.
 */
package app.subtitle;

import com.telvanex.drm.impl.DrmAgent;

public final class DrmConfigEntry {
    public String[] ids;
    public int level;
    public String name;
    public boolean enabled;
    public DrmAgent.EDrmType drmType;
}
