// Stand-in for the WeiPOS SDK: a cashier service request.
package cn.weipass.service.bizInvoke;

public class RequestInvoke {
    public String bpId;
    public String pkgName;
    public String sdCode;
    public int launchType;
    public byte[] params;
    public String seqNo;
}
