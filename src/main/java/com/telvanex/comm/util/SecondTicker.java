/*
 * Background thread that sends the handler one message per second, with what set to the number of
 * seconds passed, starting at 1. It keeps going until stopTicker sets the flag and interrupts the
 * sleep.
 */
package com.telvanex.comm.util;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * @ClassName: SecondTicker.java
 * @Description: 计时器
 * 
 */
public class SecondTicker extends Thread {
	private Handler handler;// 用于发送消息
	private Thread worker;// 用于保存当前线程
	public volatile boolean stopped = false;// 用于停止线程
	Message message;


	public SecondTicker(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		worker = Thread.currentThread();
		long count = 0;
		while (!stopped) {
			message = new Message();
			try {
				Thread.sleep(1000);// 每经过1秒发送一次消息
				++count;
				message.what = (int) count;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				// Restores the interrupt flag, and the loop then checks stopped again.
				Thread.currentThread().interrupt();/**
													 * 在调用Interrupted()方法的线程中，抛出异常，系统会清除该线程的中断状态
													 */
			}
		}
	}


	public void stopTicker() {
		stopped = true;
		if (worker != null) {
			worker.interrupt();
		}
	}
}
