package seldanor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Figures of the statistics dialog, computed from the logbook's entries. */
class StatsData {
	// general
	int totalPoints;		// number of jumps
	Date date;				// date of the first jump
	long elapsedSeconds;	// total freefall time
	double rate;			// mean of the average speeds
	double peakRate;		// highest maximum speed
	// altitudes
	int score;				// highest exit
	int best;				// highest opening
	int median;				// median exit
	double averageTotal;	// sum of exits, over entryCount
	int entryCount;			// jumps with an exit altitude
	int count;				// longest freefall (s)
	double ratioTotal;		// sum of freefall times of those jumps
	// days
	int streak;				// days with jumps
	int level;				// most jumps on one day
	int length;				// years with jumps
	int gap;				// longest pause between jump days (days)
	// kinds of jump
	int bonus;				// tandem
	int penalty;			// AFF
	int extra;				// solo
	int reward;				// team
	int end;				// with malfunction
	int last;				// malfunction matching the keyword
	int start;				// with note
	int totalCount;			// with signature
	// attachments
	int moves;				// with profile
	int lives;				// profile imported
	int time;				// with video
	int total;				// with image

	StatsData() {
		List<Integer> exits = new ArrayList<Integer>();
		Map<Date, Integer> perDay = new HashMap<Date, Integer>();
		Set<Integer> years = new HashSet<Integer>();
		int speeds = 0;
		for (FlightLog entry : ServiceLocator.getModel().getRows()) {
			totalPoints++;
			Date day = entry.getDate();
			if (date == null || day.before(date))
				date = day;
			elapsedSeconds += entry.getFreefallTime();
			if (entry.getAvgSpeed() > 0) {
				rate += entry.getAvgSpeed();
				speeds++;
			}
			peakRate = Math.max(peakRate, entry.getMaxSpeed());
			if (entry.getExit() > 0) {
				exits.add(entry.getExit());
				averageTotal += entry.getExit();
				ratioTotal += entry.getFreefallTime();
			}
			score = Math.max(score, entry.getExit());
			best = Math.max(best, entry.getOpen());
			count = Math.max(count, entry.getFreefallTime());
			Calendar c = Calendar.getInstance();
			c.setTime(day);
			years.add(c.get(Calendar.YEAR));
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			Integer n = perDay.get(c.getTime());
			perDay.put(c.getTime(), n == null ? 1 : n + 1);
			if (entry.isTandem())
				bonus++;
			if (entry.isAff())
				penalty++;
			if (entry.isSolo())
				extra++;
			if (entry.hasTeam())
				reward++;
			if (entry.hasMalfunction()) {
				end++;
				if (entry.matchesMalfunction())
					last++;
			}
			if (entry.hasNote())
				start++;
			if (entry.hasSignature())
				totalCount++;
			if (entry.getProfile() != null) {
				moves++;
				if (entry.getMode() != ImportMode.Manual)
					lives++;
			}
			if (entry.getVideo() != null)
				time++;
			if (entry.hasImage())
				total++;
		}
		if (date == null)
			date = new Date();
		if (speeds > 0)
			rate /= speeds;
		entryCount = exits.size();
		if (!exits.isEmpty()) {
			Collections.sort(exits);
			int mid = exits.size() / 2;
			median = exits.size() % 2 == 1 ? exits.get(mid) : (exits.get(mid - 1) + exits.get(mid)) / 2;
		}
		streak = perDay.size();
		length = years.size();
		List<Date> days = new ArrayList<Date>(perDay.keySet());
		Collections.sort(days);
		for (int i = 0; i < days.size(); i++) {
			level = Math.max(level, perDay.get(days.get(i)));
			if (i > 0)
				gap = Math.max(gap, (int) Math.round((days.get(i).getTime() - days.get(i - 1).getTime()) / 86400000.0));
		}
	}
}
