/*
 * Holds a fixed catalogue of memory test descriptions, one enum constant per test, each carrying
 * eleven text slots that the constructor stores and plain getters return. Data flows one way: the
 * constant declarations pass string literals to the constructor when the class is initialised, and
 * reads go through the getters. Every field is final and String is immutable, so the text cannot
 * change after initialisation. No method computes or validates anything, so the meaning and layout
 * of each slot rest entirely on the literals written in the declarations.
 */
package com.st.microxplorer.plugins.ddr;

/**
 * Constants are returned by values() in source order and their ordinals follow that order, so
 * inserting a constant in the middle shifts the ordinal of every later one. valueOf looks up the
 * identifiers such as simpleDataBus, not the display strings kept in the name field.
 */
public enum testsDetailEnum {
    /**
     * Aggregate entry: its purpose slot lists the tests by display name as plain text, and every
     * other slot is the empty string. The list is a separate literal, not built from the other
     * constants, so renaming or adding a test does not change it unless it is edited by hand.
     */
    all(
            "All",
            "Execute the following tests: Simple DataBus, DataBusWalking0, DataBusWalking1, AddressBus, " +
                    "MemDevice, SimultaneousSwitchingOutput, Noise, NoiseBurst, Random, FrequencyPatterns, " +
                    "BlockSequential, Checkerboard, BitSpread, BitFlip, WalkingOnes, WalkingZeroes.",
            "", "", "", "", "", "", "", "", ""
    ),
    /**
     * Address-only entry: the address description sits in param1, while param2 and param3 are
     * empty, so this test takes a single input. Its possibleFailureRootCause is three concatenated
     * literals, and the last one adds the note about localising failing data lines.
     */
    simpleDataBus(
            "Simple DataBus",
            "Verifies each data bus signal can be driven high at given address.",
            "Test the data bus wiring in a memory region by performing a walking 1's test at a fixed address " +
                    "within that region.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "",
            "",
            "If the data bus splits as it makes its way to more than one memory chip, you will need to perform the data bus test at multiple addresses, one within each chip.",
            "Very basic test to be executed first to make sure the data bus is clean from connection issues.",
            "Catastrophic failure",
            "Several causes possible: board or component defect,  wrong connections, wrong configuration .etc " +
            "running test multiple time and checking error location and whether error is constant or intermitant should help identify the cause. " +
            "This test is help to localize data line failing due to bad wiring.",
            "By default 32 bits are written and read back (even if 16 bits bus width is used). " +
                            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * param1 holds the address and param2 the loop count, whose text sets the verdict to OK only
     * when all repeated runs pass. The comments slot names dataBusWalking1 as its partner and that
     * entry names this one back, so the two constants mirror each other closely except for the
     * walking bit value in purpose and testSequence.
     */
    dataBusWalking0(
            "DataBusWalking0",
            "Verifies each data bus signal can be driven low.",
            "Writes patterns with ‘moving’ 0 on a 32 data bus width. " +
                    "Example: write ‘11111111111111111111111111111110’ at given address, read back given address and check the pattern is OK. Write then ‘11111111111111111111111111111101’ at given address, read back given address and check the pattern is OK, and so on.",
            "[Address] The memory address where the test is executed." +
                            " All writes and reads are performed on this address. " +
                            "The given address should be located in the DDR memory region [DDR base address,  DDR base address + DDR size].",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "",
            "If the data bus splits as it makes its way to more than one memory chip, you will need to perform the data bus test at multiple addresses, one within each chip.",
            "Very basic test to be executed first to make sure the data bus is clean from connection issues.",
            "Catastrophic failure",
            "Several causes possible: board or component defect, wrong connections, wrong configuration .etc " +
                    "running test multiple time and checking error location and whether error is constant or intermitant should help identify the cause.",
            "By default 32 bits are written and read back (even if 16bits bus width is used). " +
                    "During test, data Cache is disabled. Instruction Cache enabled. " +
                    "Test to be executed in conjunction with DataBusWalking1."
    ),
    /**
     * Partner of dataBusWalking0 with the same slot layout: address in param1, loop count in
     * param2, param3 empty.
     */
    dataBusWalking1(
            "DataBusWalking1",
            "Verifies each data bus signal can be driven high.",
            "Writes patterns with ‘moving’ 1 on a 32 data bus width. " +
                    "Example: write ‘00000000000000000000000000000001’ at given address, read back given address and check the pattern is OK. Write then ‘00000000000000000000000000000010’ at given address, read back given address and check the pattern is OK, and so on.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "",
            "If the data bus splits as it makes its way to more than one memory chip, you will need to perform the data bus test at multiple addresses, one within each chip.",
            "Very basic test to be executed first to make sure the data bus is clean from connection issues.",
            "Catastrophic failure",
            "Several causes possible: board or component defect, wrong connections, wrong configuration .etc " +
                    "running test multiple time and checking error location and whether error is constant or intermitant should help identify the cause.",
            "By default 32 bits are written and read back (even if 16bits bus width is used). " +
                    "During test, data Cache is disabled. Instruction Cache enabled. " +
                    "Test to be executed in conjunction with DataBusWalking0."
    ),
    /**
     * param1 is the address and param2 a Size that must be a power of two, where the exponent is
     * the number of address bits tested; for example Size 65536 is 2^16 and so exercises 16
     * address lines. restrictionLimitations holds alignment advice rather than a hard limit.
     */
    addressBus(
            "AddressBus",
            "Verifies each address bus line in a memory region by performing a walking 1 test on the relevant " +
                    "address bits and checking for aliasing.",
            "Write first pattern (0xAAAAAAAA) at each 2^n address line and read pattern back. " +
                    "Write second pattern (0x55555555) at each 2^n address line and read pattern back.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Size] The decimal value indicating the maximum address to be tested. \u2018size\u2019 should be equal to 2^n where n is the number of address bits we want to test.",
            "",
            "For best results, the selected base address should have enough LSB 0's to guarantee single address " +
                    "bit changes. For example, to test a 64-Kbyte region, select a base address on a 64-Kbyte " +
                    "boundary. Also, select the region size as a power of 2.",
            "Tests that each address line to DDR can be set high and low, and that no address lines are shorted, stuck high, or stuck low.",
            "Catastrophic failure",
            "Root cause is size configuration or address mapper unless a defect on address bus; " +
                    "check configuration and DDRCTRL ADDRMAPx register values " +
                    "memory adresses overlap could be also a root cause.",
            "When KO, test returns the first address at which an aliasing problem was detected during test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Size here is a byte count that must be a multiple of 4 because accesses are 32-bit words;
     * for example Size 4096 covers 4096 / 4 = 1024 words. restrictionLimitations is the literal
     * None rather than an empty string, so a plain emptiness check treats it as present text.
     */
    memDevice(
            "MemDevice",
            "Perform read and writes over an entire memory region. Each data bit is written and read back with 0 and 1 value.",
            "Perform write over the entire region [addr to addr+size] with a pattern being a loop counter. " +
                    "Perform read and check pattern is correctly read. " +
                    "Perform write over the entire region with a 1’s complement original pattern. " +
                    "Perform read and check 1’s complement pattern is correctly read.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Size] The byte size of the region to test. Size should be a multiple of 4 (read/writes are performed on u32) with minimal value equal to 4 – Size can be up to DDR size.",
            "",
            "None",
            "Check all memory is accessed and can be read/write – with bit flip on value written.",
            "Sporadic failure",
            "This test is an integrity test, it may be run on large regions eventually the whole DDR. " +
                    "A fixed error is a symptom of a local defect (whether DDR of specific address/bit) intermittent error is symptom of drastic signal integrity issue " +
                    "(possible due to a wrong configuration) this test is expected to run long serie of write and read burst and important traffic.",
            "Long test, to be executed at least once during project when KO, test returns the first address when a read is different from the written pattern during test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Same address and byte-size slots as memDevice. Like frequencySelectivePattern, its comments
     * slot is the empty string, so it carries no cache note.
     */
    simultaneousSwitchingOutput(
            "SimultaneousSwitchingOutput",
            "Stress the data bus over an address range by doing Simultaneous Switching Output. " +
                    "Writes pseudo-ramdom value and read back value",
            "The CPU writes to each address in the given range. " +
                    "For each bit, first the CPU holds the bit at 1 while toggling the other bits, and then the CPU holds the bit at 0 while toggling the other bits. " +
                    "After each write, the CPU reads the address that was written to verify that it contains the correct data.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Size] The byte size of the region to test. Size should be a multiple of 4 (read/writes are performed on u32) with minimal value equal to 4 – Size can be up to DDR size.",
            "",
            "None",
            "This is a stress test for a specific address region.",
            "Sporadic failure",
            "Intermittent errors is symptom of signal integrity issue on DQ bus. Has the PCB guidelines have been followed? " +
                    "Error at specific byte ( bit lane by checking error pattern and location is essential) may be solved by PHY tuning (DQ bit deskew, or DQS eye) " +
                    "it may be possible to 'alleviate' issue by changing Impedance/ODT at DDRPHY or DDR using ZPROG or Mode register. " +
                    "Run ZCAL again in case a change in environmental contons. Revisiting configuration parameters, try lower clock frequency.",
        ""
    ),
    /**
     * param2 describes a 32-bit Pattern here, not a size or loop count, which shows that the param
     * slots are positional and that their meaning is carried only by the bracketed label at the
     * start of each text.
     */
    noise(
            "Noise",
            "Verifies r/w of specific pattern",
            "Verifies r/w while forcing switching of all data bus lines. Optimized 4 iteration write/read/write/read cycles. Use Pattern and inversed Pattern values.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Pattern] The 32 bits Pattern to be used for read / write operations.",
            "",
            "None",
            "Tests the data bus for noise related issues by forcing high frequency read/write operation of Pattern and inversed Pattern.",
            "Sporadic failure",
            "This test is using random pattern and intense read/write activity it is intended to capture exclusive errors due to timing marginalities " +
                    "intermittent errors is symptom of a timing marginality error at specific byte ( bit lane by checking error pattern and location is essential) may be solved by PHY tuninhg (DQ bit deskew, or DQS eye) " +
                    "it may be possible to 'alleviate' issue by changing Impedance/ODT at DDRPHY or DDR using ZPROG or Mode register. " +
                    "Run ZCAL in case of change in environmental conditions. Revisit configuration parameters. Try lower clock frequency.",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Fills all three param slots in the order Address, Size, Pattern; random uses Address, Loop,
     * Size, so the same slot index names different inputs across constants.
     */
    noiseBurst(
            "NoiseBurst",
            "Verifies r/w while forcing switching of all data bus lines.",
            "Optimized write loop witrh store multiple to use burst for pattern and inversed pattern.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Size] The byte size of the region to test. Size should be a multiple of 4 (read/writes are performed on u32) with minimal value equal to 4 – Size can be up to DDR size.",
            "[Pattern] The 32 bits Pattern to be used for read / write operations.",
            "None",
            "Tests the data bus for noise related issues by forcing high frequency read/write operation of Pattern and inversed Pattern.",
            "Sporadic failure",
            "Complementing Noise test w/ random pattern and more intense activity, same solution as with Noise test",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * param3 holds a Size whose text asks for a power of two, as in addressBus, rather than the
     * byte-count Size of memDevice. The interest slot is empty.
     */
    random(
            "Random",
            "Verifies r/w with pseudo-ramdom value on one region.",
            "Write the region (individual access), memcopy to the 2nd region (try to use burst), verify the 2 regions.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "[Size] The decimal value indicating the maximum address to be tested. \u2018size\u2019 should be equal to 2^n where n is the number of address bits we want to test.",
            "None",
            "",
            "Sporadic failure",
            "Complementing Noise test  w/ random pattern and more intense activity, same solution as with Noise test",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Takes no inputs: all three param slots are empty and restrictionLimitations states that no
     * address is given. Per its testSequence, each burst is 8 words of 32 bits, that is 8 × 4 = 32
     * bytes, repeated over 1024 loops.
     */
    frequencySelectivePattern(
            "FrequencySelectivePattern",
            "Stress data bus by performing successive Write 8-word burst operations using  Mostly Zero/One patterns " +
                    "and frequency divider patterns (F/1,  F/2,  F/4) for 16 and 32 data bus width.",
            "Write Mostly Zero/One and F/n patterns (array of 8 u32) for 1024 loop and check results. " +
                    "All write operations uses 8-word burst in order to reach required data bus frequency.",
            "",
            "",
            "",
            "No address as input.",
            "This test covers patterns frequency that could impact system stability.",
            "Sporadic failure",
            "Failure could be synonym of power integrity issues. It may be possible to 'alleviate' issue by changing Impedance/ODT at DDRPHY or DDR using ZPROG or Mode register or update power hardware design.",
            ""
    ),
    /**
     * The param order here is Size, Loop, Address, the reverse of the address-first layout of the
     * earlier entries; checkerboard, bitSpread, bitFlip and walkingZeroes use the same order, so
     * param1 is not the address for any of them. This entry's Loop text leaves out the verdict
     * sentence that the other Loop texts carry.
     */
    blockSequential(
            "BlockSequential",
            "This is the 'famous' user-space memory tester adapted to run on U-Boot. " +
                    "This test mainly catch bits which are dependent on the current values of surrounding bits " +
                    "in either the same word32, or in the preceding and succeeding word32s.",
            "Apply Block Sequential (4 byte increment in //) for two memory zones and compare values.",
            "[Size] The decimal value indicating the maximum address to be tested. \u2018size\u2019 should be equal to 2^n where n is the number of address bits we want to test",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address,  DDR base address + DDR size]",
            "None",
            "It is very effective at finding intermittent and non-deterministic faults. These tests mainly catch flaky bits, which may or not hold a true value.",
            "Sporadic failure",
            "Complementing SimultaneousSwitchingOutput test w/ random pattern and more intense activity, same solution as with SimultaneousSwitchingOutput test.",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Shares its purpose text word for word with blockSequential, bitSpread, bitFlip, walkingOnes
     * and walkingZeroes, so only testSequence names the pattern family that tells these entries
     * apart.
     */
    checkerboard(
            "Checkerboard",
            "This is the 'famous' user-space memory tester adapted to run on U-Boot. " +
                    "This test mainly catch bits which are dependent on the current values of surrounding bits " +
                    "in either the same word32, or in the preceding and succeeding word32s.",
            "It executes the following tests: " +
                    "Checkerboard: It apply specific patterns for two memory zones and compare data.",
            "[Size] The decimal value indicating the maximum address to be tested. ‘size’ should be equal to 2^n where n is the number of address bits we want to test.",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "None",
            "It is very effective at finding intermittent and non-deterministic faults.",
            "Sporadic failure",
            "Complementing Noise test  w/ random pattern and more intense activity, same solution as with Noise test.",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Matches bitFlip in every slot except the display name and the pattern name inside
     * testSequence.
     */
    bitSpread(
            "BitSpread",
            "This is the 'famous' user-space memory tester adapted to run on U-Boot. " +
                    "This test mainly catch bits which are dependent on the current values of surrounding bits " +
                    "in either the same word32, or in the preceding and succeeding word32s.",
            "It executes the following tests: " +
                    "Bit Spread: It apply specific patterns for two memory zone and compare data.",
            "[Size] The decimal value indicating the maximum address to be tested. ‘size’ should be equal to 2^n where n is the number of address bits we want to test.",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "None",
            "It is very effective at finding intermittent and non-deterministic faults.",
            "Sporadic failure",
            "Complementing Noise test w/ random pattern and more intense activity, same solution as with Noise test.",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Keeps the Size, Loop, Address order, and its Loop text includes the rule that the verdict is
     * OK only when all runs pass.
     */
    bitFlip(
            "BitFlip",
            "This is the 'famous' user-space memory tester adapted to run on U-Boot. " +
                    "This test mainly catch bits which are dependent on the current values of surrounding bits " +
                    "in either the same word32, or in the preceding and succeeding word32s.",
            "It executes the following tests: " +
                    "Bit Flip: It apply specific patterns for two memory zone and compare data.",
            "[Size] The decimal value indicating the maximum address to be tested. ‘size’ should be equal to 2^n where n is the number of address bits we want to test.",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "None",
            "It is very effective at finding intermittent and non-deterministic faults.",
            "Sporadic failure",
            "Complementing Noise test w/ random pattern and more intense activity, same solution as with Noise test.",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Breaks the Size, Loop, Address layout of its neighbours: param2 is the address and param3 is
     * empty, so this test has no loop count input.
     */
    walkingOnes(
            "WalkingOnes",
            "This is the 'famous' user-space memory tester adapted to run on U-Boot. " +
                    "This test mainly catch bits which are dependent on the current values of surrounding bits in " +
                    "either the same word32, or in the preceding and succeeding word32s.",
            "It executes the following tests: " +
                 "Walking Ones: It apply specific patterns for two memory zone and compare data.",
            "[Size] The decimal value indicating the maximum address to be tested. ‘size’ should be equal to 2^n where n is the number of address bits we want to test.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "",
            "None",
            "It is very effective at finding intermittent and non-deterministic faults.",
            "Sporadic failure",
            "Complementing Noise test w/ random pattern and more intense activity,same solution as with Noise test.",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Returns to Size, Loop, Address, so walkingOnes and walkingZeroes differ in both input count
     * and slot meaning despite their paired names.
     */
    walkingZeroes(
            "WalkingZeroes",
            "This is the 'famous' user-space memory tester adapted to run on U-Boot. " +
                    "This test mainly catch bits which are dependent on the current values of surrounding bits " +
                    "in either the same word32, or in the preceding and succeeding word32s.",
            "It executes the following tests: " +
            "Walking Zeroes: It apply specific patterns for two memory zone and compare data.",
            "[Size] The decimal value indicating the maximum address to be tested. ‘size’ should be equal to 2^n where n is the number of address bits we want to test.",
            "[Loop] Number of test iteration before verdict. Same test is repeated [Loop] times. Verdict OK if all tests are OK, KO otherwise.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address, DDR base address + DDR size].",
            "None",
            "It is very effective at finding intermittent and non-deterministic faults.",
            "Sporadic failure",
            "Complementing Noise test w/ random pattern and more intense activity,same solution as with Noise test",
            "During test, data Cache is disabled. Instruction Cache enabled."
    ),
    /**
     * Procedure entry rather than a single test: testSequence embeds \n line breaks to keep its
     * numbered steps on separate lines, and each param slot repeats the instruction to keep
     * default parameters. Interest, failureType and possibleFailureRootCause are empty, and the
     * pass and fail reading is held in comments. For a 533 MHz base, +5% is about 26.7 MHz, giving
     * roughly 560 MHz, inside the stated cap of 30 MHz extra.
     */
    overclocking(
            "Overclocking (5%) test",
            "Run Level1 intensive tests with DDR clock increase by ~5% (up to 30 Mhz).",
            "1- boot to u-boot DDR interactive mode with default frequency.\n" +
                    "2- Set DDR overclocked frequency (+5%) (overclocked values should be supported by U-boot).\n" +
                    "3- Execute DDR init (reset/phy_init/controller_init) => step0 to step 3.\n" +
                    "Note: Do not execute optional DQSTRN (DQS delay tuning) during this test. It's recommended to keep 533Mhz settings.\n" +
                    "4- Execute all intensive tests and check for errors.",
            "Keep  default intensive tests parameters. Done with frequency change only, all  configuration prameters including CL/CWL and refresh are not modified.",
            "Keep  default intensive tests parameters.",
            "Keep  default intensive tests parameters.",
            "",
            "",
            "",
            "",
            "FAIL: some occasional fails indicates marginalities, recording event bit/byte can be used to identify " +
                    "the marginal timing DQ or byte lane or possible cause (impedance matching). " +
                    "PASS: If no fail are observed, 5% margin gives good confidence  in > ~20pS timing margin at 533Mhz which is fair."
    ),
    /**
     * Same procedure layout as overclocking. Its steps lower the delay fields by one step and then
     * raise them by two, ending one step above the start; with codes 0 to 7 standing for steps -3
     * to +4, a start at code 3 (step 0) goes to code 2 and then to code 4.
     */
    checkDQSTimingsMargins(
            "Check DQS timings margins",
            "Accurate delays and matching of DQ/DQS is critical, " +
                    "optional DQ/DQS tuning  DQ pin deskew and DQS centering can be done during bring up; " +
                    "The values of DXnDQSTR and DXnDQTR are  saved and resotred during  DDR startup. " +
                    "Timing marginalities may be spotted by changing fine steps on DQS for all lanes. " +
                    "Run intensive tests with DXnDQSTR.DQSDLY and DXnDQSnDQSTR.DQSNDLY decreased by 1 step " +
                    "(step coded from -3 to +4) (to reduce set up by 13-20pS). " +
                    "Run intensive tests with DXnDQSTR.DQSDLY and DXnDQSnDQSTR.DQSNDLY increased by 1 step " +
                    "(step coded from -3 to +4) (to reduce hold by 13-20pS)",
            "1- Run u-boot DDR interactive mode.\n" +
                    "2- Execute DDR init (phy_init/controller_init) => step0 to step3.\n" +
                    "3- Read DXnDQSTR.DQSDLY[22:20] and DXnDQSnDQSTR.DQSNDLY[25:23]regiters: values (from O to 7  equivalent to step  from -3 to +4 ).\n" +
                    "4- Decrease  DXnDQSTR.DQSDLY[22:20] and DXnDQSnDQSTR.DQSNDLY[25:23] by 1 step if possible ( to apply for all byte lanes).\n" +
                    "5- Execute all intensive tests and check for errors.\n" +
                    "6-Read  DXnDQSTR.DQSDLY[22:20] and DXnDQSnDQSTR.DQSNDLY[25:23]regiters: values (from O to 7  equivalent to step  from -3 to +4 ).\n" +
                    "7- increase  DXnDQSTR.DQSDLY[22:20] and DXnDQSnDQSTR.DQSNDLY[25:23] by 2 step if possible ( to apply for all byte lanes).\n" +
                    "8- Execute all intensive tests and check for errors",
            "Keep default intensive tests parameters.",
            "Keep default intensive tests parameters.",
            "Keep default intensive tests parameters.",
            "",
            "",
            "",
            "",
            "FAIL: some occasional fails indicates marginalities or possible cause (impedance matching). PASS: If no fail are observed, we have good confidence in timing margin."
    ),
    /**
     * Address-only, and restrictionLimitations states that no result is checked, so this entry
     * gives no verdict; possibleFailureRootCause and comments are empty.
     */
    infiniteRead(
            "infinite read",
            "Perform infinite read for a specific address.",
            "Continuous read the same pattern at the same address.",
            "[Address] The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address,  DDR base address + DDR size]",
            "",
            "",
            "No results check.",
            "Separate read burst from write burst for Debug purpose.",
            "Catastophic failure",
            "",
            ""
            ),
    /**
     * Mirrors infiniteRead slot for slot, with writes in place of reads and a fixed pattern named
     * in testSequence.
     */
    infiniteWrite(
            "infinite write",
            "Perform infinite write access to DDR for a specific address.",
            "Continuous write the same pattern (0xA5A5AA55) at the same address.",
            "[Address]  The memory address where the test is executed. All writes and reads are performed on this address. The given address should be located in the DDR memory region [DDR base address,  DDR base address + DDR size]",
            "",
            "",
            "No results check.",
            "Separate write burst from write burst for Debug purpose.",
            "Catastophic failure",
            "",
            ""
    ),
    /**
     * From here to the end, entries carry a display name, usually a short purpose, and the same
     * marker text in both restrictionLimitations and comments; testSequence, all param slots,
     * interest, failureType and possibleFailureRootCause are empty.
     */
    basicRWTest(
            "basic r/w test",
            "basic several read write access",
            "",
            "",
            "",
            "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    ),
    /**
     * Same sparse layout as basicRWTest, with a read-only purpose.
     */
    infiniteReadForJedecTest(
            "infinite read for jedec test",
            "infinite read for jedec",
            "",
            "",
            "",
            "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    ),
    /**
     * Same sparse layout; the write entries that follow differ only in their display name and
     * purpose text.
     */
    infiniteWriteForJedecTest(
            "infinite write for jedec test",
            "infinite write for jedec",
            "",
            "",
            "",
            "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    ),
    /**
     * Same sparse layout, with its purpose stating that no read is done.
     */
    infiniteWriteForJedecNoRead(
            "infinite write for jedec / no read",
            "infinite write for jedec without read",
            "",
            "",
            "",
            "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    ),
    /**
     * 16-bit variant of infiniteWriteForJedecTest with the identical slot layout.
     */
    infiniteWriteForJedecTest16Bit(
            "infinite write for jedec test 16 bit",
            "infinite write for jedec 16 bit",
            "",
            "",
            "",
            "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    ),
    /**
     * Purpose is empty too, so five consecutive empty strings cover purpose, testSequence and the
     * three param slots before the marker in restrictionLimitations.
     */
    infiniteWriteWithJedecPatternAndCheckDDR(
            "infinite write with jedec pattern + check DDR",
            "", "", "", "", "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    ),
    /**
     * 16-bit counterpart of the previous entry; the semicolon after it ends the constant list, so
     * any new constant must come before it.
     */
    infiniteWriteWithJedecPattern16BitsAndCheckDDR(
            "infinite write with jedec pattern 16 bits+ check DDR",
            "", "", "", "", "",
            "ST INTERNAL TEST",
            "",
            "",
            "",
            "ST INTERNAL TEST"
    )
    ;

    /**
     * Display text for the test, separate from the inherited Enum.name(); for example
     * simpleDataBus.name() yields simpleDataBus while getName() yields Simple DataBus.
     */
    private final String name;
    /**
     * One-line statement of what the test checks; empty for the aggregate entry and the last two
     * internal entries.
     */
    private final String purpose;
    /**
     * Step-by-step description; the two procedure entries contain \n line breaks, the others are
     * single-line text.
     */
    private final String testSequence;
    /**
     * Positional description of the first input, starting with a bracketed label such as [Address]
     * or [Size]; empty when the test takes no inputs.
     */
    private final String param1;
    /**
     * Second input description, again identified only by its bracketed label, since the slot index
     * means different inputs in different constants.
     */
    private final String param2;
    /**
     * Third input description; most constants leave it empty.
     */
    private final String param3;
    /**
     * Free text holding None, advice, a no-check note or an internal marker; the shown constants
     * never pass null here or in any other slot.
     */
    private final String restrictionLimitations;
    /**
     * Why the test is worth running; empty for several entries, including random.
     */
    private final String interest;
    /**
     * Short failure class such as Catastrophic failure or Sporadic failure, kept as free text
     * rather than a further enum, so any comparison must match the literal exactly.
     */
    private final String failureType;
    /**
     * Diagnostic guidance, often several concatenated literals; empty for the procedure, no-check
     * and internal entries.
     */
    private final String possibleFailureRootCause;
    /**
     * Extra notes such as cache state during the test; for the two procedure entries it holds the
     * pass and fail reading instead.
     */
    private final String comments;

    /**
     * All eleven arguments are Strings, so swapping two of them in a constant declaration still
     * compiles and only shows up as text in the wrong slot; each declaration must follow exactly
     * this parameter order. Enum constructors cannot be called from outside, and the assignments
     * store each reference as given, with no trimming or null check.
     */
    private testsDetailEnum(String name, String purpose, String testSequence, String param1, String param2, String param3, String restrictionLimitations, String interest, String failureType, String possibleFailureRootCause, String comments) {
        this.name = name;
        this.purpose = purpose;
        this.testSequence = testSequence;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.restrictionLimitations = restrictionLimitations;
        this.interest = interest;
        this.failureType = failureType;
        this.possibleFailureRootCause = possibleFailureRootCause;
        this.comments = comments;
    }

    /**
     * Returns the display text, not the constant identifier; like every getter here it returns the
     * stored reference without changes.
     */
    public String getName() {
        return name;
    }

    public String getPurpose() {
        return purpose;
    }

    /**
     * May return text with embedded \n line breaks, as for overclocking and
     * checkDQSTimingsMargins.
     */
    public String getTestSequence() {
        return testSequence;
    }

    /**
     * The result's meaning depends on the constant: the address for simpleDataBus but the Size for
     * blockSequential.
     */
    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    /**
     * Empty for most constants; filled with a Pattern for noiseBurst and with Size or Address for
     * the entries that take three inputs.
     */
    public String getParam3() {
        return param3;
    }

    public String getRestrictionLimitations() {
        return restrictionLimitations;
    }

    public String getInterest() {
        return interest;
    }

    /**
     * Returns the empty string, not null, for entries with no failure class.
     */
    public String getFailureType() {
        return failureType;
    }

    public String getPossibleFailureRootCause() {
        return possibleFailureRootCause;
    }

    /**
     * Holds the pass and fail reading for the procedure entries and the internal marker for the
     * internal ones.
     */
    public String getComments() {
        return comments;
    }
}
