package com.lorvovel.HttpModel;

import com.utils.threadpool.TaskQueue;

/**
 * 商城请求的队列：请求在后台线程上依次执行。
 */
public class ConnectionLogic {

	private static final ConnectionLogic instance = new ConnectionLogic();

	private final TaskQueue queue = new TaskQueue(2);

	public static ConnectionLogic getInstance() {
		return instance;
	}

	public void addRequest(SP_Mall_ConnectionTask task) {
		queue.addTask(task);
	}
}
