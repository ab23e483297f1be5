/*
 * Builds a location packet: the cell list, wifi list and location are put into an LbsData,
 * serialized with a Jce output stream, and prefixed with a four-byte header. Null or empty lists
 * are replaced with new empty lists, and a null location with a default LbsLocation, so LbsData
 * never receives null for these fields. Any exception while encoding or wrapping makes encode
 * return null.
 */
package com.tencent.meitusiyu.lbs;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.LbsLocation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class LbsPacketBuilder
{
	private ArrayList cellList;
	private ArrayList wifiList;
	private LbsLocation location;

	public void setLocation(LbsLocation location)
	{
		this.location = location;
	}

	/**
	 * 组装数据包， 头部有一个固定的4字节，用来标识该包 的标识。
	 * @return 组装好的数据包，失败时为 null
	 */
	public byte[] encode()
	{
		byte[] retPack = null;
		do
		{
			try
			{
				LbsData lbsData = new LbsData();

				if (cellList != null && cellList.size() > 0)
				{
					lbsData.setCells(cellList);
				}
				else
				{
					lbsData.setCells(new ArrayList());
				}

				if (wifiList != null && wifiList.size() > 0)
				{
					lbsData.setWifis(wifiList);
				}
				else
				{
					lbsData.setWifis(new ArrayList());
				}
				if (location != null)
				{
					lbsData.setLocation(location);
				}
				else
				{
					lbsData.setLocation(new LbsLocation());
				}

				// writeTo fills the Jce stream, and toByteArray gives the body that wrapPacket
				// prefixes.
				JceOutputStream out = new JceOutputStream();
				lbsData.writeTo(out);

				retPack = wrapPacket(out.toByteArray());
			}
			catch (Exception e)
			{
			}
		}
		while (false);

		return retPack;
	}

	/**
	 * 包装数据包
	 * @param oldPack 原始数据包
	 * @return 加上头部后的数据包，失败时为 null
	 */
	private static byte[] wrapPacket(byte[] oldPack)
	{
		byte[] retPack = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		do
		{
			try
			{
				// writeShort writes the low 16 bits big-endian, so the header bytes are EE EE 00
				// 01, followed by the Jce body.
				dos.writeShort(0xEEEE);
				dos.writeShort(1);

				dos.write(oldPack);
				retPack = bos.toByteArray();// 4字节头部 ＋ lbs 数据
			}
			catch (Exception e)
			{
				e.printStackTrace();
				break;
			}
			finally
			{
				try
				{
					// Closing these byte-array-backed streams cannot lose data, because
					// toByteArray has already copied the result.
					bos.close();
					dos.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		while (false);

		return retPack;
	}

}
