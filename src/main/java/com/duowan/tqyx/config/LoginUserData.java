/*
 * Holds a login response (message, status and nested data) and derives the file name for the
 * user's picture from it.
 */
package com.duowan.tqyx.config;

public class LoginUserData {
    public String message = "";
    public int status = -1;
    public LoginChildData data = null;
    public String strPicName = "";

    public String getStrPicName() {
        return strPicName;
    }

    public void setStrPicName(String strPicName) {
        this.strPicName = strPicName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LoginChildData getData() {
        return data;
    }

    public void setData(LoginChildData data) {
        this.data = data;
    }

    public void CalFileName(){
        strPicName = getUserImageFileName();
        if (strPicName.length() == 0){
            strPicName = data.getYyUid() + ".png";
        }
    }

    private String getUserImageFileName(){
        String fileName = "";

        // Side effect: a null url is replaced with "" on data itself.
        if (data.customLogoUrl == null){
            data.customLogoUrl = "";
        }
        else if (data.customLogoUrl != ""){
            fileName = data.customLogoUrl.substring(data.customLogoUrl.lastIndexOf("/") + 1);
        }
        return fileName;
    }
}
