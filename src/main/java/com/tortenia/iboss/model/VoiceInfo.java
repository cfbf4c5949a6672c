package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 日志的一段语音回答
 */
public class VoiceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
