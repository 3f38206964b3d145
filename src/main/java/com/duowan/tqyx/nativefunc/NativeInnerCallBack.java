/*
 * Both methods have empty bodies, so a subclass overrides only what it handles; NativeHandler
 * calls ImageRefresh.
 */
package com.duowan.tqyx.nativefunc;

/*虚拟类 供继承此类的对象与handler共享，每个方法子类都要一一改写*/
public class NativeInnerCallBack {

    public void ImageRefresh(String strUrl) {
    }

    public <T> void InfoUpdate(String strUrl, String strParam, int id, T data) {
    }

}
