// Stand-in for the UC/Aligames game SDK (aligames): name/value parameters of an SDK call.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
