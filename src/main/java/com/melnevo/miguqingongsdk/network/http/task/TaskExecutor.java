package com.melnevo.miguqingongsdk.network.http.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程上依次执行接口请求。
 */
public class TaskExecutor {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void execute(NetworkTask task) {
		executor.execute(task);
	}
}
