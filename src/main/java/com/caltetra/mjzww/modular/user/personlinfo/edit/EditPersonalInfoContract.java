/*
 * Declares the presenter and view sides of the profile edit screen; each side extends the
 * user-info query and image-upload contracts and adds creating a tag and saving the edited
 * profile, with matching success callbacks.
 */
package com.caltetra.mjzww.modular.user.personlinfo.edit;

import com.caltetra.mjzww.modular.upload.UploadImageContract;
import com.caltetra.mjzww.modular.user.personlinfo.QueryUserInfoContract;

public interface EditPersonalInfoContract {

    interface IEditPersonalInfo extends QueryUserInfoContract.IQueryUserInfo, UploadImageContract.IUploadImage{

        void insertTag(final String newTag);

        void saveUserInfoEdit(final String nickName, final int sex, final String birthday, final String province, final String city, final String portrait, final String userAlbum, final String tagIds);

    }

    interface EditPersonalInfoView extends QueryUserInfoContract.QueryUserInfoView, UploadImageContract.UploadImageView{

        /**
         * tagId is the id the server returns for the newly created tag.
         */
        void insertTagSuccess(final String newTag, final Long tagId);

        void saveUserInfoEditSuccess();

    }

}
