package caltetra.com.coinparty.common.bean;

/**
 * @description: 巨量(头条)上报结果
 */
public class JRTTReportBean {
}
