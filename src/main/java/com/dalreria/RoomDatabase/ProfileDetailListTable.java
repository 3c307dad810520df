package com.dalreria.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalreria.Mvvm.Models.ProfileDetailsModal;

import java.util.List;

/**
 * The cached member profile. The table keeps one row (id 1): inserting a newer profile replaces
 * it, so callers read get(0).
 */
@Entity(tableName = "profile_detail_list")
public class ProfileDetailListTable {

    @PrimaryKey
    private int id = 1;

    private List<ProfileDetailsModal> profileDetailsModals;

    public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }
}
