/*
 * Serializable holder for one conversation target: the peer SN, peer name and message type, each a
 * plain String that the accessors store and return unchanged, with no checks.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 会话对象，作为 extra_sends 传给 SendMessageActivity
 */
public class SendEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sns; // 对方SN
	private String names; // 对方名称
	private String msgType; // 消息类型

	public String getSNs() {
		return sns;
	}

	public void setSNs(String sns) {
		this.sns = sns;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
