package zenveza.cloudagridata.common;

import android.text.TextUtils;
import android.util.Log;

import zenveza.cloudagridata.models.School;
import zenveza.cloudagridata.models.SmSchool;

/**
 * Converts local records into the upload ("Sm") records sent to the web service.
 */
public class ModelMapper {
    private static final String TAG = "ModelMapper";

    private ModelMapper() {
    }

    /**
     * Copies the fields School and SmSchool share; SmUnqkey is the school's Unqkey, the key of the
     * server record being updated. Returns null when school is null or copying fails.
     */
    public static SmSchool convertSchoolToSmSchool(School school) {
        if (school == null)
            return null;

        try {
            SmSchool smSchool = new SmSchool();
            smSchool.setUnqkey(school.getUnqkey());
            smSchool.setSysTaskCode(school.getSysTaskCode());
            smSchool.setSysLifeline(school.getSysLifeline());
            smSchool.setSysDeleted(school.getSysDeleted());
            smSchool.setSysActive(school.getSysActive());
            smSchool.setSysLocked(school.getSysLocked());
            smSchool.setSysRegDate(school.getSysRegDate());
            smSchool.setSysRegUser(school.getSysRegUser());
            smSchool.setSysEditDate(school.getSysEditDate());
            smSchool.setSysEditUser(school.getSysEditUser());
            smSchool.setSysCheckSum(school.getSysCheckSum());
            smSchool.setLatitude(school.getLatitude());
            smSchool.setLongitude(school.getLongitude());
            smSchool.setLkpStatus(school.getLkpStatus());
            smSchool.setSmUnqkey(school.getUnqkey());
            smSchool.setFkLga(school.getFkLga());
            smSchool.setSchoolName(school.getSchoolName());
            smSchool.setNoOfClassrooms(school.getNoOfClassrooms());
            smSchool.setNoOfTeachers(school.getNoOfTeachers());
            smSchool.setNoOfPupilsGr1Gr3(school.getNoOfPupilsGr1Gr3());
            return smSchool;
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "NO MSG" : e.getMessage());
            return null;
        }
    }
}
