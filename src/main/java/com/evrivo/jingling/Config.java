/*
 * Static fields carry the start mode and the address from one screen to the next, so the setter
 * must run before the reading screen's onCreate.
 */
package com.evrivo.jingling;

/**
 * 界面之间传递的数据：启动模式 mc（"i" 直接扫码，"b" 直接进入主界面，"m" 普通）和要打开的网址 html。
 */
public class Config {
	private static String mc = "";//启动模式，未设置时为空
	private static String html = "";//要打开的网址

	public static void setmc(String value){
		mc = value;
	}

	public static String getmc(){
		return mc;
	}

	public static void sethtml(String value){
		html = value;
	}

	public static String gethtml(){
		return html;
	}
}
