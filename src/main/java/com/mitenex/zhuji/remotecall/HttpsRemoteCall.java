/*
 * Declares an empty final subclass of URLDef that adds no members.
 */
package com.mitenex.zhuji.remotecall;

import com.mitenex.zhuji.data.URLDef;

public final class HttpsRemoteCall extends URLDef{

}
