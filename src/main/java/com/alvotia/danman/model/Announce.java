/*
 * Announcement entry built around a title inherited from PublicIntent; its identity comes from its
 * aid.
 */
package com.alvotia.danman.model;

import java.util.Objects;

public class Announce extends PublicIntent {
    private long aid;

    public Announce(String title) {
        this.title = title;
    }

    /**
     * Equality looks only at aid, and the getClass check means an Announce never equals a subclass
     * instance. hashCode hashes the same aid, so the two methods agree.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.aid == ((Announce) obj).aid;
    }

    public long getAid() {
        return this.aid;
    }

    public String getTitle() {
        return this.title;
    }

    public int hashCode() {
        return Objects.hash(this.aid);
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
