/*
 * Runs database backups on a daemon timer and deletes older backup files. One shared instance owns
 * the timer. Each work call cancels the previous schedule before setting up a new one, so at most
 * one schedule is active. Each run looks up the backup service bean by name, backs up, logs the
 * result and then prunes files beyond the keep count.
 */
package commons.backup;

import com.mivivan.web.module.system.DBBackupService;
import com.mivivan.web.pojo.SysBackup;

import commons.spring.ApplicationContextUtil;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自动备份：按备份设置的时间和周期在后台执行数据库备份，只保留最近的若干个备份文件
 */
public class BackWorkerManager
{
	private static final Logger log = LoggerFactory.getLogger(BackWorkerManager.class);

	private static final BackWorkerManager manager = new BackWorkerManager();

	/** 备份服务的bean名称 */
	public static final String SERVICE_NAME = "dbBackupService";

	private Timer timer;

	public static BackWorkerManager getManager()
	{
		return manager;
	}

	/** 按设置（重新）安排自动备份；未设置或未启用自动备份时停止 */
	public synchronized void work(SysBackup conf)
	{
		// Because the old timer is cancelled first, passing null or turning auto backup off simply
		// stops backups.
		if (timer != null) timer.cancel();
		timer = null;
		if (conf == null || !Integer.valueOf(1).equals(conf.getAutoFlag())) return;

		// A missing cycle, or one below 1, means a daily backup.
		int days = conf.getCycleDays() == null || conf.getCycleDays() < 1 ? 1 : conf.getCycleDays();
		final Integer keepCount = conf.getKeepCount();
		Calendar first = Calendar.getInstance();
		// The time defaults to "02:00", and a value with no minutes such as "8" means 8:00.
		// Non-numeric parts throw NumberFormatException.
		String[] hm = (conf.getBackupTime() == null ? "02:00" : conf.getBackupTime()).split(":");
		first.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
		first.set(Calendar.MINUTE, hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
		first.set(Calendar.SECOND, 0);
		// If today's time has already passed, the first run moves to tomorrow. For example, at
		// 03:00 with a time of 02:00, the first run is tomorrow at 02:00.
		if (first.getTimeInMillis() < System.currentTimeMillis()) first.add(Calendar.DATE, 1);

		// A daemon thread, so the timer does not keep the JVM alive.
		timer = new Timer("db-backup", true);
		timer.scheduleAtFixedRate(new TimerTask()
		{
			public void run()
			{
				// Exceptions are caught and logged so that one failed run does not end the timer
				// thread and cancel later runs.
				try
				{
					DBBackupService service = (DBBackupService) ApplicationContextUtil.getBean(SERVICE_NAME);
					log.info(service.backup().getMessage());
					if (keepCount != null && keepCount > 0) removeOld(service, keepCount);
				}
				catch (Exception ex)
				{
					log.error("自动备份失败", ex);
				}
			}
		}, first.getTime(), days * 24L * 3600 * 1000);
		log.info("自动备份已安排：" + first.getTime() + "起，每" + days + "天");
	}

	/** 只保留最新的keepCount个备份文件(备份列表中的文件，已按时间从新到旧排列) */
	private static void removeOld(DBBackupService service, int keepCount)
	{
		// Relies on list returning the newest files first. Entries from index keepCount onward are
		// deleted, and delete results are ignored.
		DBBackupService.FileItem[] items = service.list();
		for (int i = keepCount; i < items.length; i++)
		{
			items[i].getFile().delete();
		}
	}
}
