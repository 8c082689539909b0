/*
 * Holds per-byte DDR tuning values for up to four data bytes: a DQS phase, two DQS delays and
 * eight per-bit DQ delays for each byte. Setters check the byte index and value before storing,
 * and getters return zeros for an index outside 0 to 3. The byte count set through setByteNumber
 * is stored separately and does not bound the per-byte index.
 */
package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;

import org.apache.log4j.Logger;

//DDR IP tuning parameters class
public class DdrTuningParameters implements DdrConstants 
{
	//Members
	//Byte number = 2 or 4
	private int byteNumber = -1;
	//All of the array members are based on a maximum of 4 bytes - Registers based on maximum number of 8 data lines
	private final int[] sdphase = new int[4];
	/**
	 * dqsndly and dqsdly are written only together and always with the same unit value.
	 */
	private final int[] dqsndly = new int[4];
	private final int[] dqsdly = new int[4];
	/**
	 * One row of eight DQ delays for each byte.
	 */
	private final int[][] dqdly = new int [4][8];
	
	//Attributes
	static final Logger log = Logger.getLogger(DdrTuningParameters.class.getName());

	//Methods
	public DdrTuningParameters()
	{
		//Empty constructor
	}
	
	public void setByteNumber(int byteNum)
	{
		// Only 2 or 4 are accepted; any other value leaves byteNumber at its previous value, which
		// is -1 until a valid call.
		if(byteNum == 2 || byteNum == 4)
		{
			this.byteNumber = byteNum;
		}
		else
		{
			log.debug("[DDR IP] Tuning parameters with incorrect byte number indicated - can not create tuning parameters");
		}
	}
	
	public void setDQSTuningParameters(int byteNum, int dqsPhase, int dqsUnit)
	{
		//Map the phase value, unhandled values are rejected
		switch (dqsPhase)
		{
			// Input phases 0 to 3 are reversed to 3 to 0, and 4 to 6 map to 14 to 12; for example,
			// 5 is stored as 13. Any other input becomes -1, and nothing is stored.
			case (0):
			{
				dqsPhase = 3;
				break;
			}
			case (1):
			{
				dqsPhase = 2;
				break;
			}
			case (2):
			{
				dqsPhase = 1;
				break;
			}
			case (3):
			{
				dqsPhase = 0;
				break;
			}
			case (4):
			{
				dqsPhase = 14;
				break;
			}
			case (5):
			{
				dqsPhase = 13;
				break;
			}
			case (6):
			{
			  dqsPhase = 12;
				break;
			}			
			default:
			{
				dqsPhase = -1;
				log.warn("[DDR IP] This value is not handled for sdPhase");
				break;
			}	
			
			
		}
		if(dqsPhase >= 0)
		{
			//If value is coherent then continue
			if(byteNum >= 0 && byteNum < 4)
			{
				// A rejected phase or byte index leaves all three arrays untouched.
				this.sdphase[byteNum] = dqsPhase;
				this.dqsndly[byteNum] = dqsUnit;
				this.dqsdly[byteNum] = dqsUnit;
			}
			else
			{
				log.debug("[DDR IP] Filling tuning parameters with incorrect byte number indicated - can not fill tuning parameters");
			}
		}
		else
		{
			log.warn("[DDR IP] sdPhase value is not valid.");
		}
	}

	public void setBitDqDelayParameters(int byteNum, int[] dqDelay)
	{
		//If value is coherent then continue
		if((byteNum >= 0 && byteNum < 4) && dqDelay.length == 8)
		{
			// Stores the caller's array itself, so later changes to it show through getDqdly;
			// arrays whose length is not 8 are rejected.
			this.dqdly[byteNum] = dqDelay;
		}
		else
		{
			log.debug("[DDR IP] Filling tuning parameters with incorrect byte number indicated - can not fill tuning parameters");
		}		
	}

	//Getter methods
	public int getByteNumber()
	{
		return this.byteNumber;
	}
	
	public int getSdphase(int byteNum)
	{
		// An out-of-range index returns 0 rather than failing.
		int localSdPhase = 0;
		if(byteNum >= 0 && byteNum < 4)
		{
			localSdPhase = this.sdphase[byteNum];
		}
		else
		{
			log.debug(ERROR_MSG_INCORRECT_BYTE_NUMBER);
		}
		return localSdPhase;
	}
	
	public int getDqsndly(int byteNum)
	{
		int localDqsndly = 0;
		if(byteNum >= 0 && byteNum < 4)
		{
			localDqsndly = this.dqsndly[byteNum];
		}
		else
		{
			log.debug(ERROR_MSG_INCORRECT_BYTE_NUMBER);
		}
		return localDqsndly;
	}
	
	public int getDqsdly(int byteNum)
	{
		int localDqsdly = 0;
		if(byteNum >= 0 && byteNum < 4)
		{
			localDqsdly = this.dqsdly[byteNum];
		}
		else
		{
			log.debug(ERROR_MSG_INCORRECT_BYTE_NUMBER);
		}
		return localDqsdly;
	}
	
	public int[] getDqdly(int byteNum)
	{
		// An out-of-range index gets a fresh array of eight zeros, while a valid one gets the
		// stored row itself.
		int[] error = {0,0,0,0,0,0,0,0};
		if(byteNum >= 0 && byteNum < 4)
		{
			return this.dqdly[byteNum];
		}
		else
		{
			log.debug(ERROR_MSG_INCORRECT_BYTE_NUMBER);
			return error;
		}
	}	
}
