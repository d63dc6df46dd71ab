package com.iflytek.util;

public class IflyBuf {

	private int m_bufSize = 2880000;	//缺省大小
    private byte[] data;

	/* the index where the next item is inserted */
	private int end;

	private int head;

	private boolean full = false;

	public IflyBuf() {
		data = new byte[m_bufSize];

		end = 0;
		head = 0;
	}
	public IflyBuf(int nSize) {
		m_bufSize = nSize;
		data = new byte[m_bufSize];

		end = 0;
		head = 0;
	}
	
	public void SetBufSize(int nSize){
		m_bufSize = nSize;
		data = new byte[m_bufSize];

		end = 0;
		head = 0;
		full = false;
	}
	
	/**
	 *清空缓冲区
	 */
	public synchronized void ClearBuf() {
		end = 0;
		head = 0;
		full = false;
	}

	//缓冲区数据有效长度
	public int Size() {
		int size;

		size = (end - head + m_bufSize) % m_bufSize;

		return size;
	}
	
	/**
	 *向缓冲区写入一个字节
	 *@param au 要写入的字节
	 *#return 失败返回－1，成功返回0
	 */
	public synchronized int Push(byte au) { 
		if (this.full) {
			return -1;
		}

		if ((end + 1) % m_bufSize == head) { // 缓冲区已满
			full = true;
			return -1;
		}

		data[end++] = au;

		if (end == head) { // 缓冲区已满
			full = true;
			end -= 2;
		}

		if (end >= m_bufSize) {
			end = 0;

			if (end == head) {
				full = true;
				end = m_bufSize - 2;
			}
		}

		return 0;
	}

	/**
	 *向缓冲区写入数据
	 *@param au 要写入的数据
	 *@param size 写入长度
	 *#return 失败返回－1，成功返回0
	 */
	public int PushData(byte[] au, int size) {
		for (int i = 0; i < size; i++) {
			if (this.Push(au[i]) == -1) {
				return -1;
			}
		}

		return 0;
	}
	
	/**
	 *从缓冲区读出数据
	 *@param nSize 读出数据的大小
	 *#return 返回数据数组。
	 */
	public synchronized byte[] PopDataArr(int nSize) {
		int i;
		byte[] OutBuf = new byte[nSize];

		for (i = 0; i < nSize; i++) {
			OutBuf[i] = data[head];
			head++;

			if (head >= m_bufSize) {
				head = 0;
			}
		}

		full = false;

		return OutBuf;
	}
	
	/**
	 *从缓冲区复制出数据
	 *@param pOut 用于保存缓冲区数据
	 *@param nSize 复制数据的大小
	 *#return -1:复制失败，0成功
	 */
	public synchronized int PopDataArrOut(byte[] pOut, int nSize) {
		int i;

		if (pOut == null)return -1;
		for (i = 0; i < nSize; i++) {
			pOut[i] = data[head];
			head++;

			if (head >= m_bufSize) {
				head = 0;
			}
		}

		full = false;

		return 0;
	}
	
	
	/**
	 *复制指定位置的数据
	 *@param pData 保存复制的数据
	 *@param nStart 开始位置
	 *@param nEnd 结束位置
	 *#return 复制数据大小
	 */
	public int GetSubData(byte[] pData, int nStart, int nEnd) {
		int n = 0;

		while (nStart != nEnd) {
			pData[n++] = data[nStart++];
			nStart = nStart % m_bufSize;
		}

		return n;
	}
	
	//取当前指针位置
	public int GetCurPos() {
		return head;
	}

	//获取缓冲区大小
	public int GetBufSize() {
		return m_bufSize;
	}
	
	//获取缓冲区
	public byte[] GetInBuf() {
		return data;
	}

}
