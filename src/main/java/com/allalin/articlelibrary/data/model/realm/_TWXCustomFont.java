/*
 * A Realm-stored record of a custom font, kept in the table TWXCustomFont and marked deprecated.
 * It holds a unique, required id, an indexed name, a type, a resolved name and a checksum. It also
 * has a project link paired with a projectId string, and neither setter keeps the two in step.
 */
package com.allalin.articlelibrary.data.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@Deprecated
@RealmClass(name = "TWXCustomFont")
public class _TWXCustomFont extends RealmObject {

    /**
     * Non-null and unique among stored fonts. Realm rejects any change to it once the object is
     * managed.
     */
    @PrimaryKey
    @Required
    private String id; // index

    /* PROJECT */

    private String projectId;

    private _TWXProject project;

    /* FONT */

    @Index
    private String name;

    private String fontType;

    private String resolvedName;

    private String checksum;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads stored
     * fonts.
     */
    public _TWXCustomFont() { }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getProjectId() { return projectId; }

    public void setProjectId(String projectId) { this.projectId = projectId; }

    public _TWXProject getProject() { return project; }

    public void setProject(_TWXProject project) { this.project = project; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getFontType() { return fontType; }

    public void setFontType(String fontType) { this.fontType = fontType; }

    public String getResolvedName() { return resolvedName; }

    public void setResolvedName(String resolvedName) { this.resolvedName = resolvedName; }

    public String getChecksum() { return checksum; }

    public void setChecksum(String checksum) { this.checksum = checksum; }
}
