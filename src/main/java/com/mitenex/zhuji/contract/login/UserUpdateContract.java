/*
 * Declares the profile-edit MVP types: a success-only String callback, a View with one String
 * setter per edited field, and a presenter with one request per field.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface UserUpdateContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

        void setUpdateData(String entity);

        void setUpdateSex(String entity);

        void setUpdateArea(String entity);

        void setUpdateBirth(String entity);

        void setUpdateSignature(String entity);
    }

    /**
     * Every method takes token first; any other value follows it.
     */
    abstract class Presenter extends BasePresenter<UserUpdateContract.View>{
        public abstract void userinfo(String token, String uuid);

        /**
         * updateAvatar takes a path and, unlike the other updates, no type.
         */
        public abstract void updateAvatar(String token, String path);

        /**
         * updateSex, updateArea, updateBirth and updateSignature each pass type second, before the
         * field value.
         */
        public abstract void updateSex(String token, String type, String gender);

        public abstract void updateArea(String token, String type, String area);

        /**
         * The birth date travels as three separate Strings, year, month and day, and no format is
         * enforced here.
         */
        public abstract void updateBirth(String token, String type, String birthyear, String birthmonth, String birthday);

        public abstract void updateSignature(String token, String type, String sightml);

    }

}
