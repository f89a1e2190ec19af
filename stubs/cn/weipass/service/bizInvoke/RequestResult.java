// Stand-in for the WeiPOS SDK: whether a cashier service request was accepted (0 = accepted).
package cn.weipass.service.bizInvoke;

public class RequestResult {
    public int result;
}
