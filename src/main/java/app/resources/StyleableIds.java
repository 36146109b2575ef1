/*
 * Holds static lookup data for styled attributes: int index fields and int[] arrays of attribute
 * resource ids. All of it is filled in by the single static initializer the first time the class
 * is used. As the field comments below say, each index is a position within one of the arrays. So
 * an index means something only next to the array it is used with, and no field here records that
 * pairing. The class has no methods and no instance state, and every field is public and not
 * final.
 */
package app.resources;

/**
 * Abstract, and every member is static, so it is used through the class name rather than as an
 * object. Each field holds its default, 0 or null, until the JVM initializes the class. That
 * happens once, the first time any static field here is read or written, and it runs the static
 * block below before that access completes.
 */
public abstract class StyleableIds {
	
	// Attribute indexes into the styleable id arrays below.
	public static int slotA1;
	/**
	 * No index field is final, so none is a compile-time constant. Other classes read the field's
	 * current value at run time rather than copying a literal into their own code. A changed
	 * number here therefore reaches them without recompiling them. The same lack of final also
	 * lets any code reassign a field, and every reader then sees the new value.
	 */
	public static int slotA2;
	public static int slotA3;
	public static int slotA4;
	public static int slotA5;
	public static int slotA6;
	public static int slotA7;
	public static int slotA8;
	public static int slotB1;
	public static int slotB2;
	public static int slotB3;
	public static int slotB4;
	public static int slotB5;
	public static int slotB6;
	public static int slotB7;
	public static int slotB8;
	public static int slotC0;
	public static int slotC1;
	public static int slotC2;
	public static int slotC4;
	public static int slotC5;
	public static int slotC6;
	public static int slotC7;
	public static int slotC8;
	public static int slotD0;
	public static int slotD1;
	public static int slotD2;
	public static int slotD3;
	public static int slotD4;
	public static int slotD5;
	public static int slotD7;
	public static int slotD8;
	public static int slotE0;
	public static int slotE1;
	public static int slotE2;
	public static int slotE3;
	public static int slotE4;
	public static int slotE5;
	public static int slotE7;
	public static int slotE8;
	public static int slotF0;
	public static int slotF1;
	public static int slotF2;
	public static int slotF3;
	public static int slotF4;
	public static int slotF5;
	public static int slotF6;
	public static int slotF7;
	public static int slotF8;
	public static int slotG;
	public static int slotG0;
	public static int slotG1;
	public static int slotG2;
	public static int slotG3;
	public static int slotG4;
	public static int slotG5;
	public static int slotG6;
	public static int slotG7;
	public static int slotG8;
	public static int slotH;
	public static int slotH0;
	public static int slotH1;
	public static int slotH2;
	public static int slotH3;
	public static int slotH4;
	public static int slotH5;
	public static int slotH6;
	public static int slotH7;
	public static int slotH8;
	public static int slotI;
	public static int slotI0;
	public static int slotI1;
	public static int slotI2;
	public static int slotI3;
	public static int slotI4;
	public static int slotI5;
	public static int slotI6;
	public static int slotI7;
	public static int slotI8;
	public static int slotJ;
	public static int slotJ0;
	public static int slotJ1;
	public static int slotJ2;
	public static int slotJ3;
	public static int slotJ5;
	public static int slotJ6;
	public static int slotJ7;
	public static int slotJ8;
	public static int slotK;
	public static int slotK0;
	public static int slotK1;
	public static int slotK2;
	public static int slotK3;
	public static int slotK5;
	public static int slotK8;
	public static int slotL;
	public static int slotL0;
	public static int slotL1;
	public static int slotL3;
	public static int slotL5;
	public static int slotL7;
	public static int slotL8;
	public static int slotM;
	public static int slotM0;
	public static int slotM1;
	public static int slotM2;
	public static int slotM3;
	public static int slotM4;
	public static int slotM5;
	public static int slotM7;
	public static int slotM8;
	public static int slotN;
	public static int slotN0;
	public static int slotN1;
	public static int slotN3;
	public static int slotN4;
	public static int slotN5;
	public static int slotN6;
	public static int slotN7;
	public static int slotN8;
	public static int slotO;
	public static int slotO0;
	public static int slotO1;
	public static int slotO3;
	public static int slotO5;
	public static int slotO6;
	public static int slotO7;
	public static int slotO8;
	public static int slotP;
	public static int slotP0;
	public static int slotP1;
	public static int slotP3;
	public static int slotP4;
	public static int slotP5;
	public static int slotP6;
	public static int slotP7;
	public static int slotP8;
	public static int slotQ;
	public static int slotQ0;
	public static int slotQ1;
	public static int slotQ3;
	public static int slotQ4;
	public static int slotQ5;
	public static int slotQ6;
	public static int slotQ7;
	public static int slotQ8;
	public static int slotR;
	public static int slotR0;
	public static int slotR1;
	public static int slotR2;
	public static int slotR3;
	public static int slotR5;
	public static int slotR6;
	public static int slotR7;
	public static int slotR8;
	public static int slotS;
	public static int slotS0;
	public static int slotS1;
	public static int slotS2;
	public static int slotS3;
	public static int slotS5;
	public static int slotS6;
	public static int slotS7;
	public static int slotS8;
	public static int slotT;
	public static int slotT0;
	public static int slotT1;
	public static int slotT2;
	public static int slotT3;
	public static int slotT4;
	public static int slotT5;
	public static int slotT6;
	public static int slotT7;
	public static int slotT8;
	public static int slotU;
	public static int slotU0;
	public static int slotU1;
	public static int slotU3;
	public static int slotU4;
	public static int slotU5;
	public static int slotU6;
	public static int slotU7;
	public static int slotU8;
	public static int slotV;
	public static int slotV0;
	public static int slotV3;
	public static int slotV4;
	public static int slotV5;
	public static int slotV6;
	public static int slotV7;
	public static int slotV8;
	public static int slotW;
	public static int slotW0;
	public static int slotW3;
	public static int slotW5;
	public static int slotW6;
	public static int slotW7;
	public static int slotW8;
	public static int slotX;
	public static int slotX0;
	public static int slotX4;
	public static int slotX5;
	public static int slotX7;
	public static int slotX8;
	public static int slotY;
	public static int slotY0;
	public static int slotY1;
	public static int slotY3;
	public static int slotY4;
	public static int slotY5;
	public static int slotY8;
	public static int slotZ;
	public static int slotZ1;
	public static int slotZ3;
	public static int slotZ4;
	public static int slotZ5;
	public static int slotZ7;
	public static int slotZ8;
	public static int slota0;
	public static int slota3;
	public static int slota4;
	public static int slota6;
	public static int slota9;
	public static int slotb0;
	public static int slotb2;
	public static int slotb3;
	public static int slotb4;
	public static int slotb8;
	public static int slotb9;
	public static int slotc0;
	public static int slotc2;
	public static int slotc3;
	public static int slotc5;
	public static int slotc8;
	public static int slotc9;
	public static int slotd0;
	public static int slotd1;
	public static int slotd2;
	public static int slotd4;
	public static int slotd5;
	public static int slotd8;
	public static int slotd9;
	public static int slote0;
	public static int slote4;
	public static int slote5;
	public static int slote8;
	public static int slote9;
	public static int slotf0;
	public static int slotf4;
	public static int slotf5;
	public static int slotf7;
	public static int slotf8;
	public static int slotf9;
	public static int slotg0;
	public static int slotg1;
	public static int slotg4;
	public static int slotg5;
	public static int slotg7;
	public static int slotg8;
	public static int slotg9;
	/**
	 * The x-suffixed fields are declared and assigned like the rest, and their values are
	 * independent of the similarly named fields: slotH1x gets 0x1, while slotH1 gets 0x1b.
	 */
	public static int slotH1x;
	public static int slotH4x;
	public static int slotH6x;
	public static int slotH7x;
	public static int slotH8x;
	public static int slotH9x;
	public static int sloti1;
	public static int sloti4;
	public static int sloti8;
	public static int sloti9;
	public static int slotj0;
	public static int slotj1;
	public static int slotj4;
	public static int slotj7;
	public static int slotj8;
	public static int slotj9;
	public static int slotk0;
	public static int slotk1;
	public static int slotk4;
	public static int slotk7;
	public static int slotk8;
	public static int slotk9;
	public static int slotl;
	public static int slotl0;
	public static int slotl1;
	public static int slotl4;
	public static int slotl6;
	public static int slotl7;
	public static int slotl8;
	public static int slotl9;
	public static int slotm;
	public static int slotm0;
	public static int slotm1;
	public static int slotm7;
	public static int slotm8;
	public static int slotm9;
	public static int slotn;
	public static int slotn0;
	public static int slotn1;
	public static int slotn4;
	public static int slotn6;
	public static int slotn7;
	public static int slotn8;
	public static int slotn9;
	public static int sloto;
	public static int sloto0;
	public static int sloto1;
	public static int sloto3;
	public static int sloto4;
	public static int sloto7;
	public static int sloto8;
	public static int sloto9;
	public static int slotp;
	public static int slotp0;
	public static int slotp1;
	public static int slotp3;
	public static int slotp4;
	public static int slotp6;
	public static int slotp7;
	public static int slotp8;
	public static int slotp9;
	public static int slotq;
	public static int slotq0;
	public static int slotq1;
	public static int slotq3;
	public static int slotq4;
	public static int slotq7;
	public static int slotq8;
	public static int slotq9;
	public static int slotr;
	public static int slotr0;
	public static int slotr1;
	public static int slotr3;
	public static int slotr4;
	public static int slotr7;
	public static int slotr8;
	public static int slotr9;
	public static int slots;
	public static int slots0;
	public static int slots1;
	public static int slots3;
	public static int slots4;
	public static int slots7;
	public static int slots8;
	public static int slots9;
	public static int slott;
	public static int slott0;
	public static int slott1;
	public static int slott2;
	public static int slott4;
	public static int slott6;
	public static int slott7;
	public static int slott8;
	public static int slott9;
	public static int slotu0;
	public static int slotu1;
	public static int slotu2;
	public static int slotu4;
	public static int slotu5;
	public static int slotu6;
	public static int slotu7;
	public static int slotu8;
	public static int slotu9;
	public static int slotv0;
	public static int slotv1;
	public static int slotv3;
	public static int slotv4;
	public static int slotv5;
	public static int slotv6;
	public static int slotv7;
	public static int slotv8;
	public static int slotw;
	public static int slotw0;
	public static int slotw1;
	public static int slotw2;
	public static int slotw3;
	public static int slotw4;
	public static int slotw5;
	public static int slotw6;
	public static int slotw7;
	public static int slotw8;
	public static int slotw9;
	public static int slotx;
	public static int slotx0;
	public static int slotx1;
	public static int slotx2;
	public static int slotx3;
	public static int slotx5;
	public static int slotx6;
	public static int slotx7;
	public static int slotx8;
	public static int slotx9;
	public static int sloty;
	public static int sloty0;
	public static int sloty1;
	public static int sloty2;
	public static int sloty3;
	public static int sloty5;
	public static int sloty6;
	public static int sloty7;
	public static int sloty8;
	public static int sloty9;
	public static int slotz0;
	public static int slotz1;
	public static int slotz2;
	public static int slotz3;
	public static int slotz4;
	public static int slotz5;
	public static int slotz6;
	public static int slotz7;
	public static int slotz8;
	
	// Styleable attribute resource id arrays.
	public static int[] idsA;
	/**
	 * Each array field is also non-final and stays null until the initializer assigns it a freshly
	 * built array from the listed literals. The arrays themselves are mutable, so writing into an
	 * element changes it for every piece of code holding that reference.
	 */
	public static int[] idsB;
	public static int[] idsC;
	public static int[] idsD;
	public static int[] idsE;
	public static int[] idsF;
	public static int[] idsG;
	public static int[] idsH;
	public static int[] idsI;
	public static int[] idsJ;
	public static int[] idsK;
	public static int[] idsU;
	public static int[] idsV;
	public static int[] idsZ;
	public static int[] idsAA;
	public static int[] idsBB;
	public static int[] idsCC;
	public static int[] idsDD;
	public static int[] idsEE;
	public static int[] idsFF;
	public static int[] idsH0;
	public static int[] idsI0;
	public static int[] idsA0;
	public static int[] idsB0;
	public static int[] idsZ0;
	public static int[] idsa1;
	public static int[] idsb1;
	public static int[] idsc1;
	public static int[] idse1;
	public static int[] idsf1;
	public static int[] idsV1;
	public static int[] idsW1;
	public static int[] idsX1;
	public static int[] idsa2;
	public static int[] idse2;
	public static int[] idsf2;
	public static int[] idsg2;
	public static int[] idsh2;
	public static int[] idsi2;
	public static int[] idsj2;
	public static int[] idsk2;
	public static int[] idsl2;
	public static int[] idsm2;
	public static int[] idsn2;
	public static int[] idso2;
	public static int[] idsp2;
	public static int[] idsq2;
	public static int[] idsr2;
	public static int[] idss2;
	public static int[] idsv2;
	public static int[] idsL2;
	public static int[] idsN2;
	public static int[] idsO2;
	public static int[] idsP2;
	public static int[] idsQ2;
	public static int[] idsU2;
	public static int[] idsV2;
	public static int[] idsW2;
	public static int[] idsX2;
	public static int[] idsY2;
	public static int[] idsZ2;
	public static int[] idsd3;
	public static int[] idse3;
	public static int[] idsf3;
	public static int[] idsg3;
	public static int[] idsh3;
	public static int[] idsi3;
	public static int[] idsj3;
	public static int[] idsk3;
	public static int[] idsl3;
	public static int[] idsm3;
	public static int[] idsn3;
	public static int[] idst3;
	public static int[] idsu3;
	public static int[] idsC3;
	public static int[] idsX3;
	public static int[] idsc4;
	public static int[] idsm4;
	public static int[] idsx4;
	public static int[] idsy4;
	public static int[] idsJ4;
	public static int[] idsK4;
	public static int[] idsL4;
	public static int[] idsO4;
	public static int[] idsR4;
	public static int[] idsS4;
	public static int[] idsW4;
	public static int[] idsa5;
	public static int[] idsb5;
	public static int[] idsh5;
	public static int[] idsi5;
	public static int[] idsj5;
	public static int[] idsk5;
	public static int[] idsl5;
	public static int[] idsm5;
	public static int[] idsn5;
	public static int[] idso5;
	public static int[] idsp5;
	public static int[] idsq5;
	public static int[] idsr5;
	public static int[] idss5;
	public static int[] idst5;
	public static int[] idsb6;
	public static int[] idsc6;
	public static int[] idsd6;
	public static int[] idse6;
	public static int[] idsf6;
	public static int[] idsg6;
	public static int[] idsi6;
	public static int[] idsj6;
	public static int[] idsk6;
	public static int[] idsm6;
	public static int[] idso6;
	public static int[] idsq6;
	public static int[] idsr6;
	public static int[] idss6;
	public static int[] idsD6;
	public static int[] idsE6;
	public static int[] idsK6;
	public static int[] idsL6;
	public static int[] idsM6;
	public static int[] idsX6;
	public static int[] idsY6;
	public static int[] idsZ6;
	public static int[] idsa7;
	public static int[] idsb7;
	public static int[] idsc7;
	public static int[] idsd7;
	public static int[] idse7;
	public static int[] idsi7;
	public static int[] idsK7;
	public static int[] idsY7;
	public static int[] idsa8;
	public static int[] idsv9;
	public static int[] idsz9;
	public static int[] idsA9;
	public static int[] idsB9;
	public static int[] idsC9;
	public static int[] idsD9;
	public static int[] idsE9;
	public static int[] idsF9;
	public static int[] idsG9;
	public static int[] idsH9;
	
	static {
		
		// Every assignment in this block stores a literal and none reads another field, so the
		// order of the statements has no effect on the results. Changing a number, however,
		// changes which position every user of that field reads. Values are in hex: 0x14 is 20,
		// the 21st entry of whatever array it is paired with, so that array needs at least 21
		// entries.
		slotA1 = 0x14;
		slotA2 = 0x4;
		slotA3 = 0x5;
		slotA4 = 0x1;
		slotA5 = 0x7;
		// slotA5 and slotA6 both hold 7. Equal values across fields are not a clash in themselves,
		// because each value is only a position and positions in different arrays can coincide.
		slotA6 = 0x7;
		slotA7 = 0x11;
		// The fields ending in 8, from slotA8 through slotZ8, climb by one from 0x19 (25) to 0x32
		// (50), and the run carries on at slota9 with 0x33. An index is meaningful only while it
		// is less than the length of the array it is paired with, so each value in this run needs
		// an array at least one entry longer than the value.
		slotA8 = 0x19;
		slotB1 = 0x15;
		slotB2 = 0x5;
		slotB3 = 0x6;
		slotB4 = 0x2;
		slotB5 = 0x8;
		slotB6 = 0x8;
		slotB7 = 0x12;
		slotB8 = 0x1a;
		// Index 0 selects the first entry. That exists in every non-empty array below but not in
		// idsD or idsZ, where no index is in range.
		slotC0 = 0x0;
		slotC1 = 0x16;
		slotC2 = 0x6;
		slotC4 = 0x3;
		slotC5 = 0x9;
		slotC6 = 0x9;
		slotC7 = 0x13;
		slotC8 = 0x1b;
		slotD0 = 0x1;
		slotD1 = 0x17;
		slotD2 = 0x7;
		slotD3 = 0x0;
		slotD4 = 0x4;
		slotD5 = 0xa;
		slotD7 = 0x14;
		slotD8 = 0x1c;
		slotE0 = 0x2;
		slotE1 = 0x18;
		slotE2 = 0x8;
		slotE3 = 0x1;
		slotE4 = 0x6;
		slotE5 = 0xb;
		slotE7 = 0x15;
		slotE8 = 0x1d;
		slotF0 = 0x3;
		slotF1 = 0x19;
		slotF2 = 0x9;
		slotF3 = 0x2;
		slotF4 = 0x7;
		slotF5 = 0xc;
		slotF6 = 0x2;
		slotF7 = 0x16;
		slotF8 = 0x1e;
		slotG = 0x0;
		slotG0 = 0x4;
		slotG1 = 0x1a;
		slotG2 = 0xa;
		slotG3 = 0x3;
		slotG4 = 0x8;
		slotG5 = 0xd;
		slotG6 = 0x3;
		slotG7 = 0x17;
		slotG8 = 0x1f;
		slotH = 0x1;
		slotH0 = 0x5;
		slotH1 = 0x1b;
		slotH2 = 0xb;
		slotH3 = 0x4;
		slotH4 = 0x9;
		slotH5 = 0xe;
		slotH6 = 0x4;
		slotH7 = 0x18;
		slotH8 = 0x20;
		slotI = 0x2;
		slotI0 = 0x6;
		slotI1 = 0x1c;
		slotI2 = 0xc;
		slotI3 = 0x5;
		slotI4 = 0xa;
		slotI5 = 0xf;
		slotI6 = 0x5;
		slotI7 = 0x19;
		slotI8 = 0x21;
		slotJ = 0x3;
		slotJ0 = 0x7;
		slotJ1 = 0x1d;
		slotJ2 = 0xf;
		slotJ3 = 0x6;
		slotJ5 = 0x10;
		slotJ6 = 0x6;
		slotJ7 = 0x1a;
		slotJ8 = 0x22;
		slotK = 0x4;
		slotK0 = 0x8;
		slotK1 = 0x1e;
		slotK2 = 0x10;
		slotK3 = 0x7;
		slotK5 = 0x11;
		slotK8 = 0x23;
		slotL = 0x5;
		slotL0 = 0x9;
		slotL1 = 0x1f;
		slotL3 = 0x8;
		slotL5 = 0x12;
		slotL8 = 0x24;
		slotM = 0x6;
		slotM0 = 0xa;
		slotM1 = 0x20;
		slotM3 = 0x9;
		slotM5 = 0x13;
		slotM7 = 0x1;
		slotM8 = 0x25;
		slotN = 0x7;
		slotN0 = 0xb;
		slotN1 = 0x21;
		slotN3 = 0xa;
		slotN4 = 0x1;
		slotN5 = 0x14;
		slotN7 = 0x2;
		slotN8 = 0x26;
		slotO = 0x8;
		slotO0 = 0xc;
		slotO1 = 0x22;
		slotO3 = 0xb;
		slotO5 = 0x15;
		slotO6 = 0x1;
		slotO7 = 0x3;
		slotO8 = 0x27;
		slotP = 0x9;
		slotP0 = 0xd;
		slotP1 = 0x23;
		slotP3 = 0xc;
		slotP5 = 0x16;
		slotP6 = 0x2;
		slotP7 = 0x4;
		slotP8 = 0x28;
		slotQ = 0xa;
		slotQ0 = 0xe;
		slotQ1 = 0x24;
		slotQ3 = 0xd;
		slotQ4 = 0x1;
		slotQ5 = 0x17;
		slotQ6 = 0x3;
		slotQ7 = 0x5;
		slotQ8 = 0x29;
		slotR = 0xb;
		slotR0 = 0xf;
		slotR1 = 0x25;
		slotR3 = 0xe;
		slotR5 = 0x18;
		slotR6 = 0x4;
		slotR7 = 0x6;
		slotR8 = 0x2a;
		slotS = 0xc;
		slotS0 = 0x10;
		slotS1 = 0x27;
		slotS2 = 0x1;
		slotS3 = 0xf;
		slotS5 = 0x19;
		slotS6 = 0x5;
		slotS7 = 0x7;
		slotS8 = 0x2b;
		slotT = 0xd;
		slotT0 = 0x11;
		slotT1 = 0x28;
		slotT2 = 0x2;
		slotT3 = 0x10;
		slotT4 = 0x0;
		slotT5 = 0x1a;
		slotT6 = 0x6;
		slotT7 = 0x8;
		slotT8 = 0x2c;
		slotU = 0xe;
		slotU0 = 0x12;
		slotU1 = 0x29;
		slotU3 = 0x13;
		slotU4 = 0x1;
		slotU5 = 0x1b;
		slotU6 = 0x7;
		slotU7 = 0x9;
		slotU8 = 0x2d;
		slotV = 0xf;
		slotV0 = 0x13;
		slotV3 = 0x14;
		slotV4 = 0x2;
		slotV5 = 0x1c;
		slotV6 = 0x8;
		slotV7 = 0xa;
		slotV8 = 0x2e;
		slotW = 0x10;
		slotW0 = 0x14;
		slotW3 = 0x15;
		slotW5 = 0x1f;
		slotW6 = 0x9;
		slotW7 = 0xc;
		slotW8 = 0x2f;
		slotX = 0x11;
		slotX0 = 0x15;
		slotX4 = 0x0;
		slotX5 = 0x20;
		slotX7 = 0xe;
		slotX8 = 0x30;
		slotY = 0x12;
		slotY0 = 0x17;
		slotY1 = 0x0;
		slotY3 = 0x0;
		slotY4 = 0x1;
		slotY5 = 0x21;
		slotY8 = 0x31;
		slotZ = 0x13;
		slotZ1 = 0x1;
		slotZ3 = 0x1;
		slotZ4 = 0x2;
		slotZ5 = 0x22;
		slotZ7 = 0x0;
		slotZ8 = 0x32;
		slota0 = 0x14;
		slota3 = 0x3;
		slota4 = 0x2;
		slota6 = 0x23;
		slota9 = 0x33;
		slotb0 = 0x15;
		slotb2 = 0x0;
		slotb3 = 0x4;
		slotb4 = 0x3;
		slotb8 = 0x0;
		slotb9 = 0x34;
		slotc0 = 0x16;
		slotc2 = 0x1;
		slotc3 = 0x5;
		slotc5 = 0x0;
		slotc8 = 0x1;
		slotc9 = 0x35;
		slotd0 = 0x17;
		slotd1 = 0x0;
		slotd2 = 0x2;
		slotd4 = 0x1;
		slotd5 = 0x1;
		slotd8 = 0x2;
		slotd9 = 0x36;
		slote0 = 0x18;
		slote4 = 0x2;
		slote5 = 0x2;
		slote8 = 0x3;
		slote9 = 0x37;
		slotf0 = 0x19;
		slotf4 = 0x3;
		slotf5 = 0x3;
		slotf7 = 0x0;
		slotf8 = 0x4;
		slotf9 = 0x38;
		slotg0 = 0x1a;
		slotg1 = 0x0;
		slotg4 = 0x4;
		slotg5 = 0x4;
		slotg7 = 0x1;
		slotg8 = 0x5;
		slotg9 = 0x39;
		slotH1x = 0x1;
		slotH4x = 0x5;
		slotH6x = 0x0;
		slotH7x = 0x2;
		slotH8x = 0x6;
		slotH9x = 0x3a;
		sloti1 = 0x2;
		sloti4 = 0x7;
		sloti8 = 0x7;
		sloti9 = 0x3b;
		slotj0 = 0x0;
		slotj1 = 0x3;
		slotj4 = 0x8;
		slotj7 = 0x0;
		slotj8 = 0x8;
		slotj9 = 0x3c;
		slotk0 = 0x1;
		slotk1 = 0x4;
		slotk4 = 0x9;
		slotk7 = 0x1;
		slotk8 = 0x9;
		slotk9 = 0x3d;
		slotl = 0x0;
		slotl0 = 0x2;
		slotl1 = 0x5;
		slotl4 = 0xa;
		slotl6 = 0x0;
		slotl7 = 0x2;
		slotl8 = 0xa;
		// In the group of fields ending in 9, the values rise by one from here to slotu9, from
		// 0x40 (64) to 0x49 (73).
		slotl9 = 0x40;
		slotm = 0x1;
		slotm0 = 0x3;
		slotm1 = 0x6;
		slotm7 = 0x3;
		slotm8 = 0xb;
		slotm9 = 0x41;
		slotn = 0x2;
		slotn0 = 0x4;
		slotn1 = 0x7;
		slotn4 = 0x0;
		slotn6 = 0x0;
		slotn7 = 0x4;
		slotn8 = 0xc;
		slotn9 = 0x42;
		sloto = 0x3;
		sloto0 = 0x5;
		sloto1 = 0x8;
		sloto3 = 0x0;
		sloto4 = 0x1;
		sloto7 = 0x5;
		sloto8 = 0xd;
		sloto9 = 0x43;
		slotp = 0x4;
		slotp0 = 0x6;
		slotp1 = 0x9;
		slotp3 = 0x1;
		slotp4 = 0x2;
		slotp6 = 0x0;
		slotp7 = 0x6;
		slotp8 = 0xe;
		slotp9 = 0x44;
		slotq = 0x5;
		slotq0 = 0x7;
		slotq1 = 0xa;
		slotq3 = 0x2;
		slotq4 = 0x3;
		slotq7 = 0x7;
		slotq8 = 0xf;
		slotq9 = 0x45;
		slotr = 0x6;
		slotr0 = 0x8;
		slotr1 = 0xb;
		slotr3 = 0x3;
		slotr4 = 0x4;
		slotr7 = 0x8;
		slotr8 = 0x10;
		slotr9 = 0x46;
		slots = 0x7;
		slots0 = 0x9;
		slots1 = 0xc;
		slots3 = 0x4;
		slots4 = 0x5;
		slots7 = 0x9;
		slots8 = 0x11;
		slots9 = 0x47;
		slott = 0x8;
		slott0 = 0xa;
		slott1 = 0xd;
		slott2 = 0x0;
		slott4 = 0x6;
		slott6 = 0x0;
		slott7 = 0xa;
		slott8 = 0x12;
		slott9 = 0x48;
		slotu0 = 0xb;
		slotu1 = 0xe;
		slotu2 = 0x1;
		slotu4 = 0x7;
		slotu5 = 0x1;
		slotu6 = 0x1;
		slotu7 = 0xb;
		slotu8 = 0x13;
		// 0x49, which is 73, is the largest index assigned in this block. It can only point into
		// an array of at least 74 entries; idsa8 has exactly 74, so 73 is its last index.
		slotu9 = 0x49;
		slotv0 = 0xc;
		slotv1 = 0xf;
		slotv3 = 0x0;
		slotv4 = 0x8;
		slotv5 = 0x2;
		slotv6 = 0x2;
		slotv7 = 0xc;
		slotv8 = 0x14;
		// Several fields in this last stretch hold 0x0, 0x1 or 0x2. Each selects the first, second
		// or third entry of its array, so it needs an array of at least one, two or three entries
		// respectively.
		slotw = 0x0;
		slotw0 = 0xd;
		slotw1 = 0x10;
		slotw2 = 0x0;
		slotw3 = 0x1;
		slotw4 = 0x9;
		slotw5 = 0x3;
		slotw6 = 0x3;
		slotw7 = 0xd;
		slotw8 = 0x15;
		slotw9 = 0x0;
		slotx = 0x1;
		slotx0 = 0xe;
		slotx1 = 0x11;
		slotx2 = 0x1;
		slotx3 = 0x2;
		slotx5 = 0x4;
		slotx6 = 0x4;
		slotx7 = 0xe;
		slotx8 = 0x16;
		slotx9 = 0x1;
		sloty = 0x2;
		sloty0 = 0xf;
		sloty1 = 0x12;
		sloty2 = 0x2;
		sloty3 = 0x3;
		sloty5 = 0x5;
		sloty6 = 0x5;
		sloty7 = 0xf;
		sloty8 = 0x17;
		sloty9 = 0x2;
		slotz0 = 0x10;
		slotz1 = 0x13;
		slotz2 = 0x3;
		slotz3 = 0x4;
		slotz4 = 0x0;
		slotz5 = 0x6;
		slotz6 = 0x6;
		slotz7 = 0x10;
		slotz8 = 0x18;
		
		// 29 entries, so indexes 0 to 28 (0x1c) are in range. The values rise strictly from first
		// to last, and every non-empty array in this block is likewise ascending with no repeats.
		// Adding or removing an entry therefore shifts every later entry, and every index meant
		// for this array beyond that point. For example, 2130903494 sits at index 12 (0xc) here.
		idsA = new int[] { 2130903114, 2130903121, 2130903122, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903442, 2130903461, 2130903462, 2130903494, 2130903612, 2130903620, 2130903626, 2130903627, 2130903631, 2130903650, 2130903673, 2130903798, 2130903945, 2130903997, 2130904004, 2130904005, 2130904125, 2130904129, 2130904270, 2130904284 };
		
		// A one-entry array, so only index 0 is in range. Its single value, 16842931, also begins
		// idsn2, idsk3 and idst5, so it is read at index 0 through each of them.
		idsB = new int[] { 16842931 };
		
		// A single entry again. The same value, 16843071, sits at index 0 of idsb1 but at index 3
		// of idsa8, where three smaller values come first.
		idsC = new int[] { 16843071 };
		
		// Empty but not null: its length is 0, so a loop over it runs zero times and no index into
		// it is in range.
		idsD = new int[] { };
		
		// Six entries, indexes 0 to 5. It shares five values with idsA, but at other positions:
		// 2130903612 is index 3 here and index 13 in idsA. An index written for one array cannot
		// be reused for another.
		idsE = new int[] { 2130903114, 2130903121, 2130903279, 2130903612, 2130904129, 2130904284 };
		
		idsF = new int[] { 2130903521, 2130903657 };
		
		// Eight entries: one value near 16.8 million, then seven near 2.13 billion. Because of the
		// ascending order, the smaller values always come before the larger ones in every array
		// here that mixes the two.
		idsG = new int[] { 16842994, 2130903189, 2130903192, 2130903787, 2130903788, 2130903941, 2130904069, 2130904077 };
		
		// Six entries, identical in value and order to idsZ6, which is assigned further down. They
		// are separate array objects, so writing an element of one leaves the other unchanged, and
		// a position in one reads the same value as that position in the other.
		idsH = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		
		// 16843161 is index 1 here but index 0 in idsJ and idsa7, because 16842960 precedes it
		// only in this array.
		idsI = new int[] { 16842960, 16843161 };
		
		idsJ = new int[] { 16843161, 16843849, 16843850, 16843851 };
		
		// Nine entries. 2130903494 is index 3 here, since three smaller values precede it,
		// compared with index 12 in idsA.
		idsK = new int[] { 16842964, 16843919, 16844096, 2130903494, 2130903522, 2130903776, 2130903777, 2130903778, 2130904115 };
		
		idsU = new int[] { 2130904106, 2130904107, 2130904111, 2130904112 };
		
		idsV = new int[] { 2130903772, 2130903773, 2130903774 };
		
		// A second empty array, behaving like idsD: its length is zero, so no index is in range.
		idsZ = new int[] { };
		
		idsAA = new int[] { 16843033, 2130904095, 2130904267, 2130904268 };
		
		idsBB = new int[] { 16843074, 2130904261, 2130904262, 2130904263 };
		
		// Seven entries. Its first value, 16842804, also begins idsDD, idsf1, idsq6, idsr6, idsW4,
		// idsv9 and idsA9, so in each of those that value is at index 0.
		idsCC = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		
		// 22 entries, indexes 0 to 21. Its last four values, 2130903590, 2130903599, 2130904172
		// and 2130904229, also end idsK7. There they sit at indexes 12 to 15 instead of this
		// array's 16, 17, 20 and 21.
		idsDD = new int[] { 16842804, 2130903107, 2130903108, 2130903109, 2130903110, 2130903111, 2130903474, 2130903475, 2130903476, 2130903477, 2130903479, 2130903480, 2130903481, 2130903482, 2130903498, 2130903554, 2130903590, 2130903599, 2130903701, 2130903780, 2130904172, 2130904229 };
		
		// 127 entries, indexes 0 to 126, so it can be paired with any index assigned above,
		// including the largest, 0x49. The value 2130903055 is absent from the consecutive run
		// that starts at 2130903042, so entries after 2130903054 sit one place earlier than a
		// plain count from 2130903042 would give.
		idsEE = new int[] { 16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903079, 2130903084, 2130903085, 2130903086, 2130903087, 2130903105, 2130903162, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903194, 2130903195, 2130903222, 2130903233, 2130903292, 2130903293, 2130903294, 2130903296, 2130903297, 2130903298, 2130903299, 2130903324, 2130903326, 2130903348, 2130903379, 2130903458, 2130903459, 2130903460, 2130903464, 2130903469, 2130903487, 2130903488, 2130903491, 2130903492, 2130903493, 2130903626, 2130903644, 2130903783, 2130903784, 2130903785, 2130903786, 2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797, 2130903974, 2130903975, 2130903976, 2130903996, 2130903998, 2130904012, 2130904014, 2130904015, 2130904016, 2130904041, 2130904042, 2130904043, 2130904044, 2130904087, 2130904088, 2130904137, 2130904195, 2130904197, 2130904198, 2130904199, 2130904201, 2130904202, 2130904203, 2130904204, 2130904215, 2130904216, 2130904287, 2130904288, 2130904290, 2130904291, 2130904329, 2130904343, 2130904344, 2130904345, 2130904346, 2130904347, 2130904348, 2130904349, 2130904350, 2130904351, 2130904352 };
		
		// 27 entries, made mostly of short consecutive runs. Growing any run by one value pushes
		// every later entry one index higher.
		idsFF = new int[] { 2130903103, 2130903115, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903628, 2130903629, 2130903700, 2130903872, 2130903876, 2130903951, 2130903953, 2130904327, 2130904328 };
		
		idsH0 = new int[] { 16843065, 2130903617, 2130903651, 2130903656, 2130903885, 2130904061, 2130904063, 2130904299, 2130904302, 2130904309 };
		
		idsI0 = new int[] { 2130903083, 2130903123, 2130903494, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903621, 2130903881, 2130903944, 2130903966, 2130903968, 2130903969, 2130904026 };
		
		// Five entries, with 2130904048 and 2130904056 at indexes 3 and 4. That same pair forms
		// all of idsO4 and recurs inside several longer arrays, each time at a position set by how
		// many smaller values come first.
		idsA0 = new int[] { 16843072, 2130903354, 2130903667, 2130904048, 2130904056 };
		
		// 24 entries. Seven of them, from 2130903819 to 2130903973, also appear in idsZ2.
		// 2130903819 is index 14 here and index 0 in idsZ2.
		idsB0 = new int[] { 16843039, 16843040, 16843840, 2130903123, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903154, 2130903155, 2130903156, 2130903157, 2130903606, 2130903819, 2130903820, 2130903821, 2130903966, 2130903968, 2130903969, 2130903973, 2130904048, 2130904056, 2130904060 };
		
		idsZ0 = new int[] { 2130903088 };
		
		idsa1 = new int[] { 2130904011, 2130904059 };
		
		// 13 entries. 2130903373 is index 10 here but index 3 in idsD6, which holds the whole
		// consecutive run from 2130903370 to 2130903376, while this array skips 2130903372 and
		// 2130903375.
		idsb1 = new int[] { 16843071, 16843072, 2130903198, 2130903199, 2130903200, 2130903202, 2130903203, 2130903204, 2130903370, 2130903371, 2130903373, 2130903374, 2130903376 };
		
		// Eleven consecutive values, 2130903206 to 2130903216, so an entry's index is its value
		// minus 2130903206. Example: 2130903211 is index 5.
		idsc1 = new int[] { 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216 };
		
		idse1 = new int[] { 16843016, 2130903219, 2130903220, 2130903221 };
		
		// 42 entries, indexes 0 to 41. Seven smaller values come first, so the first large value,
		// 2130903225, is index 7.
		idsf1 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903225, 2130903226, 2130903230, 2130903231, 2130903234, 2130903235, 2130903236, 2130903238, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903249, 2130903250, 2130903251, 2130903253, 2130903272, 2130903273, 2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903510, 2130903618, 2130903632, 2130903636, 2130904028, 2130904048, 2130904056, 2130904066, 2130904217, 2130904234 };
		
		idsV1 = new int[] { 2130903224, 2130903245, 2130903246, 2130903247, 2130904045, 2130904078, 2130904079 };
		
		idsW1 = new int[] { 2130903652, 2130903654, 2130903655 };
		
		idsX1 = new int[] { 2130903268, 2130903271 };
		
		idsa2 = new int[] { 2130903269, 2130903850, 2130904046 };
		
		// 24 entries, indexes 0 to 23.
		idse2 = new int[] { 2130903283, 2130903284, 2130903285, 2130903377, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903539, 2130903601, 2130903875, 2130904035, 2130904037, 2130904116, 2130904270, 2130904272, 2130904273, 2130904280, 2130904283, 2130904286 };
		
		idsf2 = new int[] { 2130903710, 2130903711 };
		
		idsg2 = new int[] { 16843173, 16843551, 16844359, 2130903089, 2130903696 };
		
		// Four entries. 2130903196 is index 2 here, index 5 in idsy4 and index 0 in idsL4.
		idsh2 = new int[] { 16843015, 2130903186, 2130903196, 2130903197 };
		
		// A long array whose large values include a nearly consecutive run starting at 2130903712.
		// The same run appears in idsj2, idsl2 and idsi3. A different number of entries precedes
		// it in each, and each array leaves out different values, so the same attribute lands at a
		// different index in each array.
		idsi2 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903092, 2130903095, 2130903143, 2130903144, 2130903145, 2130903218, 2130903359, 2130903360, 2130903473, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903608, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903770, 2130903775, 2130903935, 2130903936, 2130903982, 2130903989, 2130903994, 2130904006, 2130904007, 2130904008, 2130904312, 2130904314, 2130904316, 2130904334 };
		
		idsj2 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903143, 2130903144, 2130903145, 2130903218, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903356, 2130903359, 2130903360, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903608, 2130903704, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903770, 2130903771, 2130903775 };
		
		idsk2 = new int[] { 2130903362, 2130903993 };
		
		// Differs from idsi2 by a handful of values. For example, 2130903730 and 2130903753 are
		// present in idsi2 but absent here, and 16843189 and 16843190 are present here only. Each
		// such difference shifts every later position, so indexes cannot be shared between the two
		// arrays.
		idsl2 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903092, 2130903095, 2130903143, 2130903144, 2130903145, 2130903218, 2130903355, 2130903359, 2130903360, 2130903457, 2130903473, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903608, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903754, 2130903755, 2130903756, 2130903757, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903770, 2130903775, 2130903935, 2130903936, 2130903982, 2130903989, 2130903994, 2130904008, 2130904314, 2130904316 };
		
		idsm2 = new int[] { 2130903695, 2130904114 };
		
		idsn2 = new int[] { 16842931, 2130903707, 2130903708, 2130903709, 2130903758, 2130903768, 2130903769 };
		
		idso2 = new int[] { 2130903102, 2130903436, 2130903437, 2130903438, 2130903439, 2130903440, 2130903441, 2130903443, 2130903444, 2130903445, 2130903883 };
		
		idsp2 = new int[] { 2130903100, 2130903101, 2130903142, 2130903291, 2130903478, 2130903605, 2130904086, 2130904242 };
		
		// One entry, 2130903494 at index 0. That value is index 1 in idsr2, index 3 in idsK, index
		// 4 in idsv2 and index 12 in idsA.
		idsq2 = new int[] { 2130903494 };
		
		idsr2 = new int[] { 2130903282, 2130903494, 2130903532, 2130903533, 2130903618, 2130904066, 2130904070 };
		
		// Two entries. idsL2 holds only the first of them, 2130903146, so that value is index 0 in
		// both arrays, and index 1 exists only here.
		idss2 = new int[] { 2130903146, 2130903147 };
		
		// 17 entries, indexes 0 to 16.
		idsv2 = new int[] { 16842766, 2130903123, 2130903124, 2130903161, 2130903494, 2130903510, 2130903547, 2130903548, 2130903618, 2130903630, 2130903874, 2130904003, 2130904028, 2130904048, 2130904056, 2130904066, 2130904323 };
		
		idsL2 = new int[] { 2130903146 };
		
		idsN2 = new int[] { 2130903684, 2130903781 };
		
		// Seven consecutive values, 2130903591 to 2130903597, so an entry's index equals its value
		// minus 2130903591.
		idsO2 = new int[] { 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597 };
		
		idsP2 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903589, 2130903598, 2130903599, 2130903600, 2130904321 };
		
		idsQ2 = new int[] { 16843017, 16843264, 2130903603 };
		
		// Three entries. idsV2 below is this array without its middle value, so 16842961 is index
		// 2 here but index 1 there. This is a concrete case of dropping one entry shifting later
		// positions.
		idsU2 = new int[] { 16842755, 16842960, 16842961 };
		
		idsV2 = new int[] { 16842755, 16842961 };
		
		idsW2 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		
		// 16843173 is index 0 here and in idsg2, but index 2 in idsq5, where 16843093 and 16843097
		// precede it.
		idsX2 = new int[] { 16843173, 16844052 };
		
		// 14 entries, indexes 0 to 13.
		idsY2 = new int[] { 2130903091, 2130903158, 2130903180, 2130903378, 2130903431, 2130903645, 2130903646, 2130903647, 2130903648, 2130903964, 2130904030, 2130904031, 2130904032, 2130904336 };
		
		idsZ2 = new int[] { 2130903819, 2130903820, 2130903821, 2130903966, 2130903968, 2130903969, 2130903971, 2130903973 };
		
		// 19 entries. It starts with 16843551, which idsB9 lacks, so 16843552 is index 1 here and
		// index 0 in idsB9.
		idsd3 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903435, 2130903604, 2130903935, 2130903937, 2130904312, 2130904314, 2130904316 };
		
		// 21 entries. It matches idsg3 through its first 16 values and then differs: this array
		// ends with 2130904338 to 2130904342, idsg3 with 2130904337 to 2130904341. 2130904338 is
		// therefore index 16 here but 17 in idsg3.
		idse3 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903435, 2130903604, 2130903935, 2130903937, 2130904314, 2130904316, 2130904338, 2130904339, 2130904340, 2130904341, 2130904342 };
		
		idsf3 = new int[] { 2130903435, 2130903473, 2130903604, 2130903693, 2130903937, 2130903982, 2130903984, 2130903985, 2130903986, 2130903987, 2130904080, 2130904314 };
		
		idsg3 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903435, 2130903604, 2130903935, 2130903937, 2130904314, 2130904316, 2130904337, 2130904338, 2130904339, 2130904340, 2130904341 };
		
		idsh3 = new int[] { 2130903604, 2130903937, 2130903938, 2130903939, 2130903954, 2130903956, 2130903957, 2130904318, 2130904319, 2130904320, 2130904331, 2130904332, 2130904333 };
		
		idsi3 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903143, 2130903144, 2130903145, 2130903218, 2130903359, 2130903360, 2130903608, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903770, 2130903775, 2130903873, 2130903878, 2130903884, 2130903888 };
		
		idsj3 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903462, 2130903467, 2130903879, 2130904064 };
		
		idsk3 = new int[] { 16842931, 16842996, 16842997, 16843137 };
		
		idsl3 = new int[] { 2130903649, 2130903653, 2130904308 };
		
		idsm3 = new int[] { 16843436, 16843437 };
		
		idsn3 = new int[] { 2130903116, 2130903117, 2130903118, 2130903119, 2130903123 };
		
		idst3 = new int[] { 2130903822, 2130903823, 2130903824, 2130903825, 2130903826, 2130903827 };
		
		idsu3 = new int[] { 16843296, 16843916, 2130903486, 2130904073, 2130904074, 2130904075, 2130904076 };
		
		// 22 entries, indexes 0 to 21. The last six large values, 2130904028 through 2130904285,
		// are indexes 16 to 21.
		idsC3 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903123, 2130903124, 2130903387, 2130903494, 2130903631, 2130903633, 2130903634, 2130903635, 2130903637, 2130903638, 2130904028, 2130904048, 2130904056, 2130904117, 2130904118, 2130904285 };
		
		idsX3 = new int[] { 16842766, 2130903223, 2130904045, 2130904079 };
		
		idsc4 = new int[] { 16843277, 2130903123, 2130903446, 2130903447, 2130903448, 2130903449, 2130903950, 2130904013, 2130904353, 2130904354, 2130904355 };
		
		idsm4 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903665, 2130903677, 2130903678, 2130903685, 2130903686, 2130903691 };
		
		idsx4 = new int[] { 16843237, 2130903201, 2130903225, 2130903227, 2130903228, 2130903229, 2130903230, 2130904028, 2130904048, 2130904056, 2130904108, 2130904117, 2130904118 };
		
		idsy4 = new int[] { 16843015, 2130903186, 2130903188, 2130903190, 2130903191, 2130903196, 2130903217, 2130903232, 2130903511, 2130903518, 2130904325 };
		
		idsJ4 = new int[] { 2130904109, 2130904110 };
		
		idsK4 = new int[] { 2130903463, 2130903465, 2130903466, 2130903468, 2130903702 };
		
		idsL4 = new int[] { 2130903196, 2130904325 };
		
		idsO4 = new int[] { 2130904048, 2130904056 };
		
		idsR4 = new int[] { 2130904246, 2130904247, 2130904248, 2130904249, 2130904303, 2130904304, 2130904305 };
		
		// idsW4 below has the same second and third values as this array and differs only in its
		// first. Indexes 1 and 2 read the same attributes through either array, and index 0 does
		// not.
		idsS4 = new int[] { 16843958, 16844159, 2130903780 };
		
		idsW4 = new int[] { 16842804, 16844159, 2130903780 };
		
		idsa5 = new int[] { 2130903123, 2130903270, 2130903694 };
		
		idsb5 = new int[] { 2130903799, 2130903801, 2130903944, 2130904126, 2130904271 };
		
		// Six entries. 16843230 is index 3 here and index 5 in idsi5, and idsi5 does not contain
		// this array's last value, 16843232.
		idsh5 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		
		idsi5 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903090, 2130903363, 2130903637, 2130903638, 2130903952, 2130904062, 2130904293 };
		
		idsj5 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904002, 2130904119 };
		
		// Six consecutive values, 2130903889 to 2130903894, at indexes 0 to 5.
		idsk5 = new int[] { 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903894 };
		
		idsl5 = new int[] { 2130903092, 2130903095, 2130903473, 2130903934, 2130903936, 2130903982, 2130904006, 2130904007, 2130904008, 2130904314 };
		
		idsm5 = new int[] { 2130903955, 2130903958 };
		
		idsn5 = new int[] { 2130903098, 2130903432, 2130903704, 2130903895, 2130903935, 2130904067 };
		
		idso5 = new int[] { 2130903450, 2130903705 };
		
		idsp5 = new int[] { 2130904169, 2130904170, 2130904171 };
		
		idsq5 = new int[] { 16843093, 16843097, 16843173, 2130903818, 2130904048 };
		
		// 16 entries, indexes 0 to 15.
		idsr5 = new int[] { 2130903078, 2130903123, 2130903494, 2130903663, 2130903664, 2130903669, 2130903670, 2130903674, 2130903675, 2130903676, 2130903688, 2130903689, 2130903690, 2130903691, 2130903699, 2130903880 };
		
		idss5 = new int[] { 2130903611, 2130903672, 2130903882, 2130903966, 2130903971, 2130903973, 2130904048, 2130904056 };
		
		// 36 entries, indexes 0 to 35. Four values from 16842931 to 16843039 come first, so
		// 2130903164 is index 4.
		idst5 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130903164, 2130903465, 2130903466, 2130903484, 2130903494, 2130903611, 2130903664, 2130903666, 2130903668, 2130903669, 2130903670, 2130903671, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903687, 2130903689, 2130903691, 2130903692, 2130903880, 2130904048, 2130904056, 2130904120, 2130904121, 2130904122, 2130904123, 2130904294 };
		
		idsb6 = new int[] { 2130903267, 2130904168 };
		
		idsc6 = new int[] { 2130903104, 2130903470, 2130903471, 2130903472, 2130903779, 2130903869, 2130903877, 2130903940, 2130903948, 2130903960, 2130904029, 2130904090, 2130904091, 2130904092, 2130904093, 2130904094, 2130904295, 2130904296, 2130904297 };
		
		idsd6 = new int[] { 16843126, 16843465, 2130903963 };
		
		idse6 = new int[] { 2130904105 };
		
		idsf6 = new int[] { 16842972, 16843551, 2130903746, 2130903935, 2130904334 };
		
		// One entry, 2130903850, which is also index 1 of idsa2.
		idsg6 = new int[] { 2130903850 };
		
		idsi6 = new int[] { 2130903886, 2130904326 };
		
		idsj6 = new int[] { 2130903965, 2130903972 };
		
		idsk6 = new int[] { 16842948, 16842987, 16842993, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903706, 2130904027, 2130904085, 2130904096 };
		
		idsm6 = new int[] { 2130903658 };
		
		idso6 = new int[] { 2130903153 };
		
		idsq6 = new int[] { 16842804, 16843087, 16843088, 2130903123, 2130903451, 2130903453, 2130903494, 2130903602, 2130903619, 2130903944, 2130904117, 2130904118, 2130904269 };
		
		// 29 entries, indexes 0 to 28. Seven smaller values come first, then thirteen values up to
		// 2130903703, then nine from 2130904009 onward.
		idsr6 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903093, 2130903094, 2130903106, 2130903113, 2130903123, 2130903272, 2130903353, 2130903452, 2130903607, 2130903611, 2130903619, 2130903639, 2130903703, 2130904009, 2130904010, 2130904038, 2130904039, 2130904040, 2130904124, 2130904133, 2130904324, 2130904335 };
		
		// Ten entries in two runs of five, 2130903382–2130903386 and 2130903388–2130903392, so
		// from 2130903388 onward an entry's index is its value minus 2130903383.
		idss6 = new int[] { 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392 };
		
		idsD6 = new int[] { 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130904048, 2130904056, 2130904117, 2130904118 };
		
		idsE6 = new int[] { 16843039, 16843040, 16843840, 2130903123, 2130903148, 2130903381, 2130904048, 2130904056 };
		
		// 30 entries, indexes 0 to 29. The five smaller values come first, so 2130903609 is index
		// 5.
		idsK6 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130903609, 2130903610, 2130903697, 2130903698, 2130903887, 2130904243, 2130904244, 2130904245, 2130904250, 2130904251, 2130904252, 2130904256, 2130904257, 2130904258, 2130904259, 2130904260, 2130904264, 2130904265, 2130904266, 2130904299, 2130904300, 2130904301, 2130904306, 2130904307, 2130904308 };
		
		idsL6 = new int[] { 2130904082, 2130904083, 2130904084 };
		
		idsM6 = new int[] { 16843039, 2130903076, 2130903096, 2130903120, 2130903123, 2130903124, 2130903494, 2130903870, 2130904048, 2130904056 };
		
		idsX6 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903997 };
		
		// Two entries. 2130903361 is index 1 here and index 0 in idsD9.
		idsY6 = new int[] { 16842960, 2130903361 };
		
		// The same six values in the same order as idsH, in a separate array object.
		idsZ6 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		
		idsa7 = new int[] { 16843161 };
		
		idsb7 = new int[] { 2130903454 };
		
		idsc7 = new int[] { 16843044, 16843045, 16843074, 2130904068, 2130904089, 2130904135, 2130904136, 2130904138, 2130904253, 2130904254, 2130904255, 2130904298, 2130904310, 2130904311 };
		
		// One entry, 2130904325, which is also the last value of idsL4 (index 1) and of idsy4
		// (index 10).
		idsd7 = new int[] { 2130904325 };
		
		idse7 = new int[] { 16842754, 16842994, 16843087 };
		
		// 27 entries, 2130904139 to 2130904167 minus 2130904161 and 2130904164. An entry's index
		// is its value minus 2130904139 up to 2130904160, one less than that from 2130904162, and
		// two less from 2130904165.
		idsi7 = new int[] { 2130904139, 2130904140, 2130904141, 2130904142, 2130904143, 2130904144, 2130904145, 2130904146, 2130904147, 2130904148, 2130904149, 2130904150, 2130904151, 2130904152, 2130904153, 2130904154, 2130904155, 2130904156, 2130904157, 2130904158, 2130904159, 2130904160, 2130904162, 2130904163, 2130904165, 2130904166, 2130904167 };
		
		// 16 entries, indexes 0 to 15. Twelve smaller values come first, so 2130903590 is index
		// 12.
		idsK7 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903590, 2130903599, 2130904172, 2130904229 };
		
		idsY7 = new int[] { 2130904224 };
		
		// 74 entries, indexes 0 to 73, which makes it the one array here whose last index equals
		// the largest index assigned above, 0x49.
		idsa8 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903433, 2130903434, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903519, 2130903520, 2130903523, 2130903613, 2130903614, 2130903615, 2130903616, 2130903622, 2130903623, 2130903624, 2130903625, 2130903977, 2130903978, 2130903979, 2130903980, 2130903981, 2130903990, 2130903991, 2130903992, 2130903999, 2130904000, 2130904001, 2130904048, 2130904056, 2130904098, 2130904099, 2130904100, 2130904101, 2130904102, 2130904103, 2130904104, 2130904130, 2130904131, 2130904132 };
		
		idsv9 = new int[] { 16842804, 2130903508, 2130903509 };
		
		// 30 entries. The run 2130903364 to 2130903369 is at indexes 5 to 10 here but at indexes 3
		// to 8 in idsA, because two more entries come before it in this array.
		idsz9 = new int[] { 16842927, 16843072, 2130903187, 2130903280, 2130903281, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903798, 2130903800, 2130903871, 2130903880, 2130903942, 2130903943, 2130903997, 2130904125, 2130904127, 2130904128, 2130904270, 2130904274, 2130904275, 2130904276, 2130904277, 2130904278, 2130904279, 2130904281, 2130904282 };
		
		idsA9 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903123, 2130904065 };
		
		// Twelve entries, the same as idsd3 from its second value through 2130904312, less that
		// array's 2130903435, 2130903604, 2130903935 and 2130903937.
		idsB9 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130904312 };
		
		idsC9 = new int[] { 16842960, 2130903112, 2130903357, 2130903358, 2130903489, 2130903705, 2130903932, 2130903982, 2130904097, 2130904313, 2130904315 };
		
		idsD9 = new int[] { 2130903361, 2130904022, 2130904023, 2130904024, 2130904025 };
		
		idsE9 = new int[] { 16842752, 16842970, 2130903967, 2130903970, 2130904241 };
		
		// Three entries. 16842964, at index 0, also begins idsK and idsC3.
		idsF9 = new int[] { 16842964, 2130903123, 2130903124 };
		
		// One entry, 16842948. It is also index 0 of idsi2, idsj2, idsl2, idsi3 and idsk6.
		idsG9 = new int[] { 16842948 };
		
		// The last assignment in the initializer. After it every field holds its value, and class
		// initialization completes before the first access that triggered it returns.
		idsH9 = new int[] { 16842960, 16842994, 16842995 };
		
	}
	
}
