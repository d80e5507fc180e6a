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
	int jumps;
	Date firstDate;
	long freefallSeconds;
	double averageSpeed;	// mean of the jumps' average speeds
	double maxSpeed;
	// altitudes
	int highestExit;
	int highestOpening;
	int medianExit;
	double exitSum;			// over exitCount
	int exitCount;			// jumps with an exit altitude
	int longestFreefall;	// seconds
	double exitFreefallSum;	// freefall time of the jumps with an exit altitude
	// days
	int jumpDays;
	int mostJumpsPerDay;
	int jumpYears;			// years with jumps
	int longestPause;		// between jump days, in days
	// kinds of jump
	int tandems;
	int affs;
	int solos;
	int teamJumps;
	int malfunctions;
	int keywordMalfunctions;	// malfunction matching the keyword
	int notes;				// jumps with a note
	int signatures;			// jumps with a signature
	// attachments
	int profiles;			// jumps with a profile
	int importedProfiles;
	int videos;				// jumps with a video
	int images;				// jumps with an image

	StatsData() {
		List<Integer> exits = new ArrayList<Integer>();
		Map<Date, Integer> perDay = new HashMap<Date, Integer>();
		Set<Integer> years = new HashSet<Integer>();
		int speeds = 0;
		for (FlightLog entry : ServiceLocator.getModel().getRows()) {
			jumps++;
			Date day = entry.getDate();
			if (firstDate == null || day.before(firstDate))
				firstDate = day;
			freefallSeconds += entry.getFreefallTime();
			if (entry.getAvgSpeed() > 0) {
				averageSpeed += entry.getAvgSpeed();
				speeds++;
			}
			maxSpeed = Math.max(maxSpeed, entry.getMaxSpeed());
			if (entry.getExit() > 0) {
				exits.add(entry.getExit());
				exitSum += entry.getExit();
				exitFreefallSum += entry.getFreefallTime();
			}
			highestExit = Math.max(highestExit, entry.getExit());
			highestOpening = Math.max(highestOpening, entry.getOpen());
			longestFreefall = Math.max(longestFreefall, entry.getFreefallTime());
			Calendar c = Calendar.getInstance();
			c.setTime(day);
			years.add(c.get(Calendar.YEAR));
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			Integer n = perDay.get(c.getTime());
			perDay.put(c.getTime(), n == null ? 1 : n + 1);
			if (entry.isTandem())
				tandems++;
			if (entry.isAff())
				affs++;
			if (entry.isSolo())
				solos++;
			if (entry.hasTeam())
				teamJumps++;
			if (entry.hasMalfunction()) {
				malfunctions++;
				if (entry.matchesMalfunction())
					keywordMalfunctions++;
			}
			if (entry.hasNote())
				notes++;
			if (entry.hasSignature())
				signatures++;
			if (entry.getProfile() != null) {
				profiles++;
				if (entry.getMode() != ImportMode.Manual)
					importedProfiles++;
			}
			if (entry.getVideo() != null)
				videos++;
			if (entry.hasImage())
				images++;
		}
		if (firstDate == null)
			firstDate = new Date();
		if (speeds > 0)
			averageSpeed /= speeds;
		exitCount = exits.size();
		if (!exits.isEmpty()) {
			Collections.sort(exits);
			int mid = exits.size() / 2;
			medianExit = exits.size() % 2 == 1 ? exits.get(mid) : (exits.get(mid - 1) + exits.get(mid)) / 2;
		}
		jumpDays = perDay.size();
		jumpYears = years.size();
		List<Date> days = new ArrayList<Date>(perDay.keySet());
		Collections.sort(days);
		for (int i = 0; i < days.size(); i++) {
			mostJumpsPerDay = Math.max(mostJumpsPerDay, perDay.get(days.get(i)));
			if (i > 0)
				longestPause = Math.max(longestPause, (int) Math.round((days.get(i).getTime() - days.get(i - 1).getTime()) / 86400000.0));
		}
	}
}
