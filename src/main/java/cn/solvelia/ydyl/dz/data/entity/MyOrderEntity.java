package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单(GetPackageOrder 的 data)
 */
public class MyOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderid; // 订单号
	private String ordertime; // 下单时间 yyyy-MM-dd HH:mm:ss
	private String delflag; // "1" 交易关闭
	private String orderstate; // "0" 待支付
	private String ordermoney; // 订单金额
	private List<MyOrderListEntity> list; // 订单里的套餐

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}

	public String getOrdermoney() {
		return ordermoney;
	}

	public void setOrdermoney(String ordermoney) {
		this.ordermoney = ordermoney;
	}

	public List<MyOrderListEntity> getList() {
		return list;
	}

	public void setList(List<MyOrderListEntity> list) {
		this.list = list;
	}
}
